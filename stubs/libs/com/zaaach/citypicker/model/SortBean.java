// Stand-in for the app's modified CityPicker fork (com.zaaach.citypicker), which no registry serves:
// written from its callers (an A–Z index of diseases: SortVideoActivity and the tag pickers).
package com.zaaach.citypicker.model;

import android.icu.text.Transliterator;

/** One entry of the A–Z list (a disease from the server), sorted by the first letter of its name's pinyin. */
public class SortBean implements Comparable<SortBean> {

    private static Transliterator toLatin;

    public long disId;
    public String disName;
    private transient String pinyin;

    /** Works out the pinyin of the name and returns its section: the first letter A–Z, else "#". */
    public String setPinyin() {
        if (pinyin == null) {
            pinyin = latin(disName == null ? "" : disName).toUpperCase();
        }
        char first = pinyin.isEmpty() ? '#' : pinyin.charAt(0);
        return first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#";
    }

    private static synchronized String latin(String text) {
        if (toLatin == null) {
            toLatin = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        }
        return toLatin.transliterate(text).trim();
    }

    @Override
    public int compareTo(SortBean other) {
        String a = setPinyin();
        String b = other.setPinyin();
        if (!a.equals(b)) {
            // "#" goes after the letters.
            return a.equals("#") ? 1 : b.equals("#") ? -1 : a.compareTo(b);
        }
        return pinyin.compareTo(other.pinyin);
    }
}
