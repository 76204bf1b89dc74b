// Stand-in for the app's modified CityPicker fork (com.zaaach.citypicker), which no registry serves:
// written from its callers (an A–Z index of diseases: SortVideoActivity and the tag pickers).
package com.zaaach.citypicker.adapter;

import com.zaaach.citypicker.model.SortBean;

public interface InnerListener {
    /** An entry was picked. */
    void dismiss(int position, SortBean data);

    /** The list asks for the current location. */
    void locate();
}
