/*
 * Contract for parsers: init prepares a parser, and parseUrl maps a request URL onto a target
 * base.
 */
package com.dalleno.mybase.retrofiturlmanager.parser;

import com.dalleno.mybase.retrofiturlmanager.RetrofitUrlManager;

import okhttp3.HttpUrl;

public interface UrlParser {
    void init(RetrofitUrlManager manager);

    HttpUrl parseUrl(HttpUrl domainUrl, HttpUrl oldUrl);
}
