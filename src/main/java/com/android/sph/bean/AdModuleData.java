/*
 * Fixes ModuleData's type argument to a list of AdModuleInfo entries.
 */
package com.android.sph.bean;

import java.util.List;

public class AdModuleData extends ModuleData<List<AdModuleInfo>> {

}
