/*
 * Loads advertisements for a position and column and hands them to an AdvListView, preferring
 * in-memory cached JSON held on the application object over a network call. loadAdv first looks in
 * nestedCache, a map keyed by the column id's string form whose values map position ids to raw
 * response JSON, and then in headerParams, a flat position-to-JSON map. A cache hit is decoded and
 * shown without any request. A miss calls getAdvList on AdvModel, and its observer shows the
 * result, stores the JSON back into those maps and writes it to the persistent CacheManager.
 */
package adv

import android.util.Log
import mvp.BasePresenter
import mvp.BaseView
import cache.CacheManager
import com.galvovex.lib_framework.bean.BaseStandardResp
import com.galvovex.product.ReaderApplication
import com.galvovex.product.adv.bean.AdvInfo
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import model.AdvModel
import network.ApiClientFactory
import rx.BaseObserver
import rx.RxSchedulers
import app.adv.view.AdvListView

class AdvPresenter : BasePresenter<AdvListView>() {
    /**
     * Persistent store from the application; each successful network response is written to it
     * under the key "<positionID>_advid", for example "p1_advid".
     */
    val cache: CacheManager = CacheManager.get(ReaderApplication.instance)
    /**
     * Each call uses exactly one of three sources: the column's own map, the flat root map, or the
     * network. A null columnId is looked up under the string "null", since Int?.toString() yields
     * that text.
     */
    fun loadAdv(positionID: String, visitor: String, columnId: Int?) {
        // Captured by the observers below. It is set to true only on the cache paths, so on the
        // network paths it is still false when the response arrives and the status or list reaches
        // the view.
        var hasCacheData = false
        val app = ReaderApplication.getInstance()
        val nested = app.nestedCache
        val rootListData = app.headerParams

        if (nested.containsKey(columnId.toString())) {
            val advList = nested.getValue(columnId.toString())
            if (advList.containsKey(positionID)) {
                val resultString = advList.getValue(positionID)
                val gson = Gson()
                // Parsing with the raw class leaves data as generic Gson structures rather than
                // AdvInfo objects, so it is serialized again and reparsed below with a TypeToken
                // to get a typed list.
                val standardResp = gson.fromJson<BaseStandardResp<*>>(resultString, BaseStandardResp::class.java)
                // hasCacheData becomes true once the response is ok, even if the conversion then
                // throws or yields an empty list, in which case nothing is shown.
                if (standardResp.status == 0 && standardResp.data != null) {
                    hasCacheData = true
                    var list: List<AdvInfo>? = null
                    try {
                        val resultData =
                            gson.toJson(standardResp.data)
                        list =
                            gson.fromJson<List<AdvInfo>>(
                                resultData,
                                ColumnAdvListType().getType()
                            )
                    } catch (e: Exception) {
                    }
                    if (list != null && list.size > 0) {
                        hasCacheData = true
                        view?.showAdvList(list)
                    }
                }
                // A non-zero status is passed on instead of a list; for example status 2 calls
                // showAdvIndex(2).
                if (standardResp.status != 0) {
                    hasCacheData = true
                    view?.showAdvIndex(standardResp.status)
                }
            } else if (rootListData.containsKey(positionID)) {
                val resultString = rootListData.getValue(positionID)
                val gson = Gson()
                //解析数据
                val standardResp = gson.fromJson<BaseStandardResp<*>>(resultString, BaseStandardResp::class.java)
                if (standardResp.status == 0 && standardResp.data != null) {
                    hasCacheData = true
                    var list: List<AdvInfo>? = null
                    try {
                        val resultData =
                            gson.toJson(standardResp.data)
                        list =
                            gson.fromJson<List<AdvInfo>>(
                                resultData,
                                AdvListType().getType()
                            )
                    } catch (e: Exception) {
                    }
                    if (list != null && list.size > 0) {
                        hasCacheData = true
                        view?.showAdvList(list)
                    }
                }
                if (standardResp.status != 0) {
                    hasCacheData = true
                    view?.showAdvIndex(standardResp.status)
                }
            } else {
                // 全局缓存id获取不到广告缓存，则去网络请求
                // 请求广告
                ApiClientFactory.createService(AdvModel::class.java).let {
                    object : BaseObserver<Any>("req -->") {
                        private val showLoading = false
                        private val loadingView: BaseView? = null

                        override fun onSuccess(data: Any?) {
                            super.onSuccess(data)
                            val resultData = data as BaseStandardResp<*>
                            var json = ""
                            try {
                                json = Gson().toJson(resultData)
                            } catch (e: Exception) {
                            }
                            // Written before the status check, so responses with a non-zero status
                            // are persisted as well.
                            cache.put("${positionID}_advid", json)
                            if (resultData.status != 0 && !hasCacheData) {
                                view?.showAdvIndex(resultData.status)
                            }
                            // A null data field skips both the in-memory update and the list
                            // display, so only responses carrying data are kept in the maps.
                            val listData = resultData.data as List<AdvInfo>?
                            if (listData != null) {
                                // The JSON goes into the same map object taken from nestedCache,
                                // which is then put back under the column key.
                                advList.put(positionID, json)
                                nested.put(columnId.toString(), advList)
                                if (!hasCacheData) {
                                    view?.showAdvList(listData)
                                }
                                Log.e("mkoval", "mkoval  -- getAvdInfo 7890  -- " + positionID + " --  " + advList.get(positionID))
                            }
                        }

                        override fun onError(errorMsg: String, errorCode: Int?) {
                            super.onError(errorMsg, errorCode)
                            // Any non-zero or missing code clears hasCacheData; showAdvIndex is
                            // called only when a code is present.
                            if (errorCode == null || errorCode != 0) {
                                hasCacheData = false
                                errorCode?.let { code -> view?.showAdvIndex(code) }
                            }
                        }

                        override fun onComplete() {
                            super.onComplete()
                            if (showLoading) {
                                loadingView?.hideLoading()
                            }
                        }

                    }.let { it2 ->
                        it.getAdvList(positionID = positionID, visitor = visitor).compose(RxSchedulers.applySchedulers())
                            .subscribe(it2)
                    }
                }
            }
        } else {
            // Fresh map for a column absent from nestedCache; on success it becomes that column's
            // entry, holding this position's JSON.
            val resultMap = HashMap<String, String>()

            // 请求广告
            ApiClientFactory.createService(AdvModel::class.java).let {
                object : BaseObserver<Any>("req -->") {
                    private val showLoading = false
                    private val loadingView: BaseView? = null

                    override fun onSuccess(data: Any?) {
                        super.onSuccess(data)
                        val resultData = data as BaseStandardResp<*>
                        var json = ""
                        try {
                            json = Gson().toJson(resultData)
                        } catch (e: Exception) {
                        }
                        cache.put("${positionID}_advid", json)
                        if (resultData.status != 0 && !hasCacheData) {
                            view?.showAdvIndex(resultData.status)
                        }
                        val listData = resultData.data as List<AdvInfo>?
                        if (listData != null) {
                            resultMap.put(positionID, json)
                            nested.put(columnId.toString(), resultMap)
                            // Unlike the branch above, this path also records the JSON in the flat
                            // map, so a later call whose column map lacks this position is
                            // answered from it.
                            rootListData.put(positionID, json)
                            if (!hasCacheData) {
                                view?.showAdvList(listData)
                            }
                            val columnMap = nested.getValue(columnId.toString())
                            Log.e("mkoval", "mkoval  -- getAvdInfo -- " + positionID + " --  " + columnMap.get(positionID))
                        }

                    }

                    override fun onError(errorMsg: String, errorCode: Int?) {
                        super.onError(errorMsg, errorCode)
                        if (errorCode == null || errorCode != 0) {
                            hasCacheData = false
                            errorCode?.let { code -> view?.showAdvIndex(code) }
                        }
                    }

                    override fun onComplete() {
                        super.onComplete()
                        if (showLoading) {
                            loadingView?.hideLoading()
                        }
                    }

                }.let { it2 ->
                    it.getAdvList(positionID = positionID, visitor = visitor).compose(RxSchedulers.applySchedulers())
                        .subscribe(it2)
                }
            }
        }
    }
    /**
     * An anonymous-subclass TypeToken captures List<AdvInfo> so Gson builds AdvInfo elements; both
     * classes declare the same type.
     */
    internal class ColumnAdvListType : TypeToken<List<AdvInfo>>() {}
    internal class AdvListType : TypeToken<List<AdvInfo>>() {}
}
