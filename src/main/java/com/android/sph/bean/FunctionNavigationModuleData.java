/*
 * Fixes ModuleData's type argument to a list of FunctionNavigationModuleInfo entries.
 */
package com.android.sph.bean;

import java.util.List;

public class FunctionNavigationModuleData extends ModuleData<List<FunctionNavigationModuleInfo>> {

}
