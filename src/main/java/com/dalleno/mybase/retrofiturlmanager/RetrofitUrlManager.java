package com.dalleno.mybase.retrofiturlmanager;

/** The manager that hands itself to a {@link com.dalleno.mybase.retrofiturlmanager.parser.UrlParser}. */
public class RetrofitUrlManager {
}
