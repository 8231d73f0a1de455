/*
 * Shows two pages in a ViewPager2 that the bottom navigation bar controls: a SpileFragment built
 * from the intent's id, address and addresses, and a ProductCenterFragment. The lazy properties
 * read extras that start packs into the launching Intent. initData copies the addresses into the
 * SpileModel before it builds the pager, because page selection reads them back from the model.
 * The screen closes when the model's connection LiveData emits true.
 */
package com.galrelin.weekaquas.activity

import android.content.Context
import android.content.Intent
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.navigation.NavigationBarView
import com.dalleno.mybase.activity.BaseActivity
import com.dalleno.mybase.fragment.BaseFragment
import com.galrelin.weekaquas.R
import com.galrelin.weekaquas.databinding.ActivitySpileListBinding
import com.galrelin.weekaquas.fragment.ProductCenterFragment
import com.galrelin.weekaquas.model.SpileModel

class SpileListActivity: BaseActivity<ActivitySpileListBinding, SpileModel>(), View.OnClickListener{
    private val id by lazy { intent.getStringExtra("id").toString() }
    private val address by lazy { intent.getStringExtra("address").toString() }
    private val addresses by lazy { intent.getStringArrayListExtra("addresses") }
    private val timeUuid by lazy { intent.getStringExtra("time") ?: "" }
    private var isAlive = true
    val fragments by lazy {
        arrayListOf<BaseFragment<*, *>>().apply {
            // Requires the "addresses" extra, which start always supplies; if the extra is
            // missing, the non-null assertion throws when the list is first built.
            add(SpileFragment.newInstance(id, address, addresses!!))
            add(ProductCenterFragment.newInstance())
        }
    }

    override fun initData() {
        viewModel.address = address
        // Clearing first means a repeated initData replaces the model's list instead of appending
        // duplicates.
        viewModel.addresses.clear()
        if (addresses != null) {
            addresses!!.forEach {
                viewModel.addresses.add(it)
            }
        }

        viewModel.connectLiveData()?.observe(this, Observer {
            if (it) {
                finish()
            }
        })

        bd.viewTitle.imageBack.setOnClickListener {
            finish()
        }
        bd.viewTitle.textTitle.text = getString(R.string.spile)

        setAdapter()
    }

    private fun setAdapter() {
        bd.bottomNav.setOnItemSelectedListener(object : NavigationBarView.OnItemSelectedListener{
            override fun onNavigationItemSelected(item: MenuItem): Boolean {
                when (item.itemId) {
                    R.id.modeSettingFragment -> {
                        // Reselecting the tab that is already checked returns early, so no power
                        // command is sent again.
                        if (item.isChecked) {
                            return true
                        } else {
                            // Sends to every address in the list, or only to the single address
                            // when the list is empty. For example, an empty list with address "A"
                            // sends to ["A"]. address!! depends on initData having set it.
                            viewModel.writePower("FDF1555555555555", if (viewModel.addresses.isEmpty()) mutableListOf(viewModel.address!!) else viewModel.addresses)
                            bd.mViewPager.setCurrentItem(0, false)
                        }
                    }

                    R.id.productCenterFragment -> {
                        if (item.isChecked) {
                            return true
                        } else {
                            bd.mViewPager.setCurrentItem(1, false)
                        }
                    }
                }
                // Returning false keeps the navigation view from checking the item itself;
                // onPageSelected checks it once the pager has moved.
                return false
            }
        })

        val mAdapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = fragments.size
            override fun createFragment(position: Int): Fragment = fragments[position]
        }

        bd.mViewPager.apply {
            // With swiping off, pages change only through the navigation bar.
            isUserInputEnabled = false
            adapter = mAdapter
            // A limit equal to the page count keeps both fragments alive while the other page is
            // shown.
            offscreenPageLimit = fragments.size
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    bd.viewTitle.textTitle.text = if (position == 0) getString(R.string.spile) else getString(R.string.product_center)
                    // Position indexes both the fragment list and the menu, so their orders must
                    // match. Page 1 checks the second menu item.
                    val menuItem = bd.bottomNav.menu.getItem(position)
                    menuItem.isChecked = true
                }
            })
            currentItem = 0
        }
    }

    override fun onDestroy() {
        isAlive = false
        super.onDestroy()
    }

    override fun onClick(v: View?) {

    }

    override fun createViewModel(): SpileModel {
        return SpileModel()
    }

    override fun showEmptyView(isShow: Boolean) {

    }

    companion object {
        fun start(mContext: Context, id: String, address: String, addresses: ArrayList<String>, time: String) {
            val intent = Intent(mContext, SpileListActivity::class.java)
                .apply {
                    putExtra("id", id)
                    putExtra("address", address)
                    putExtra("time", time)
                    putStringArrayListExtra("addresses", addresses)
                }
            mContext.startActivity(intent)
        }
    }

}
