// Stand-in for the app's modified CityPicker fork (com.zaaach.citypicker), which no registry serves:
// written from its callers (an A–Z index of diseases: SortVideoActivity and the tag pickers).
package com.zaaach.citypicker.model;

/** A "hot" entry offered above the A–Z list. */
public class HotCity extends SortBean {
}
