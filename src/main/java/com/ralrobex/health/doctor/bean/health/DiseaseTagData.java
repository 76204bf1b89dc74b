/*
 * A RecyclerView item holding a list of diseases, which is empty until filled.
 */
package com.ralrobex.health.doctor.bean.health;

import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;

import java.util.ArrayList;
import java.util.List;

public class DiseaseTagData implements RecyclerViewItemData {

    public List<DiseaseData> allDiseases = new ArrayList<>();
}
