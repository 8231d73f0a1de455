package com.dalleno.mybase.tools

/** The app's languages, each with the language code that is saved under "language". */
enum class LanguageType(val language: String) {
    CHINESE("zh"),
    ENGLISH("en"),
    GL("es"),
    HU("hu"),
    ID("in"),
    JA("ja"),
    TH("th"),
    VI("vi"),
    RU("ru"),
}
