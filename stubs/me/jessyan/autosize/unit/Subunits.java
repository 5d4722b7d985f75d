// Stand-in for AndroidAutoSize (not served): the secondary units a layout may be adapted in.
package me.jessyan.autosize.unit;

public enum Subunits {
    NONE,
    PT,
    IN,
    MM
}
