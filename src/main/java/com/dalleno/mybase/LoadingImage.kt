package com.dalleno.mybase

/** The loading dialog's image, a PNG in Base64: a plain placeholder square in c_00BC71. */
val imageString = "iVBORw0KGgoAAAANSUhEUgAAABAAAAAQCAIAAACQkWg2AAAAFUlEQVR42mNg2FNIGhrVMKph+GoAAJUELRCcDcsCAAAAAElFTkSuQmCC"
