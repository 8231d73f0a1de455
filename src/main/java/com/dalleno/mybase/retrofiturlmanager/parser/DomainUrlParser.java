/*
 * Points a request URL at another base address: the scheme, host and port come from domainUrl, and
 * the domain's path segments are put in front of the old path. The joined path is cached for each
 * pair of paths and reused on later calls.
 */
package com.dalleno.mybase.retrofiturlmanager.parser;

import android.text.TextUtils;

import com.dalleno.mybase.retrofiturlmanager.RetrofitUrlManager;
import com.dalleno.mybase.retrofiturlmanager.cache.Cache;
import com.dalleno.mybase.retrofiturlmanager.cache.LruCache;

import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;

public class DomainUrlParser implements UrlParser {
    /**
     * Null until init runs, so init must be called before parseUrl.
     */
    private Cache<String, String> mCache;


    @Override
    public void init(RetrofitUrlManager manager) {
        mCache = new LruCache<>(100);

    }

    @Override
    public HttpUrl parseUrl(HttpUrl domainUrl, HttpUrl oldUrl) {
        // With no target base, the request passes through unchanged.
        if (domainUrl == null) {
            return oldUrl;
        }
        HttpUrl.Builder builder = oldUrl.newBuilder();
        // Example: domain path /v2 and old path /users/1 give the key /v2/users/1 and, on first
        // use, the new path /v2/users/1.
        if (TextUtils.isEmpty(mCache.get(getKey(domainUrl, oldUrl)))) {
            // 将Path置空
            for (int i = 0; i < oldUrl.pathSize(); i++) {
                // The index is always 0 because each removal shifts the rest down, so pathSize
                // removals clear the old path.
                builder.removePathSegment(0);
            }
            // 添加我们新的Path部分
            List<String> newSegmentList = new ArrayList<>();
            newSegmentList.addAll(domainUrl.encodedPathSegments());
            newSegmentList.addAll(oldUrl.encodedPathSegments());
            for (String path : newSegmentList) {
                builder.addEncodedPathSegment(path);
            }
        } else {
            builder.encodedPath(mCache.get(getKey(domainUrl, oldUrl)));
        }
        //构建出新的HttpUrl
        HttpUrl newUrl = builder.scheme(domainUrl.scheme())
                .host(domainUrl.host())
                .port(domainUrl.port())
                .build();
        // 是否获取过正确的Path,如果获取过，则不再重新获取
        if (TextUtils.isEmpty(mCache.get(getKey(domainUrl, oldUrl)))) {
            mCache.put(getKey(domainUrl, oldUrl), newUrl.encodedPath());
        }
        return newUrl;
    }


    private String getKey(HttpUrl domainUrl, HttpUrl oldUrl) {
        return domainUrl.encodedPath() + oldUrl.encodedPath();
    }
}
