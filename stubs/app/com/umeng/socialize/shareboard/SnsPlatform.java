// Stand-in written for this project for the Umeng social sharing library (com.umeng.socialize),
// with only the members the app calls. The share board hands one to its callback.
package com.umeng.socialize.shareboard;

public class SnsPlatform {
    /** Name shown on the board. */
    public String mShowWord;
}
