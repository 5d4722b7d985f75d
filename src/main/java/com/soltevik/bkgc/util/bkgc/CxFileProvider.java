package com.soltevik.bkgc.util.bkgc;

/**
 * Declares nothing of its own; all behaviour comes from the superclass.
 */
public class CxFileProvider extends w.b_2 {
}
