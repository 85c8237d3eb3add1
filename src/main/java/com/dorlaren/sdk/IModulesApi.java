/*
 * Declares the home-page module API: paged index modules and top video listings, each taking a
 * flush mode and reporting results through a listener.
 */
package com.dorlaren.sdk;

import com.android.sph.bean.ModuleData;
import com.android.sph.bean.TopVideoShowData;

import java.util.List;

public interface IModulesApi {
	public final static int FLUSH_TYPE_LOCAL_CACHE = -1;
	public final static int FLUSH_TYPE_API_CACHE = 0;
	public final static int FLUSH_TYPE_NO_CACHE = 1;
	

	void getIndex(int page, int flush,SphUiListener<List<ModuleData>> listener);

	void getTopVideoShow(int page, int page_num, int flush, SphUiListener<TopVideoShowData> listener);


}
