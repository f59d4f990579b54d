/*
 * Keeps ad position data in memory for each column and works out where real ads fall among list
 * items. storeColumnPositions fills the column cache that countRealPositions, getRealPosition,
 * isRealPositionAt and countVisiblePositions lay out against placeholders, so until it runs for a
 * column those return 0, null or false. storeCarouselPositions fills a separate carousel cache,
 * skipping ids already passed to removeCarouselPosition and renumbering pushPosition by an offset.
 * Shown keys and closed popup columns are kept as plain membership lists.
 */
package ad.view

import app.account.AppEngine
import app.util2.Logger
import com.alibaba.fastjson.JSON
import com.galvovex.product.adv.bean.AdvPosition

object AdPositionCache {
    // 轮播广告位缓存，key 为栏目id
    private val carouselCache = mutableMapOf<Int, MutableList<AdvPosition>>()
    // 需要被移除的广告位id集合
    private val removedIds = mutableListOf<String>()
    // 记录显示过的广告 key集合
    private val seenKeys = mutableListOf<String>()
    // 栏目广告缓存，key 为栏目id，用来计算每个真实广告位的位置
    private val columnCache = mutableMapOf<Int, MutableList<AdvPosition>>()
    // 关闭的弹窗广告所属栏目
    private val closedColumnIds = mutableListOf<String>()

    private fun getColumnPositions(columnId: Int): List<AdvPosition> {
        return columnCache.get(columnId) ?: emptyList()
    }

    private fun getCarouselPositions(columnId: Int): MutableList<AdvPosition> {
        // A missing column yields a fresh list that is not stored, so changes made to it are lost.
        return carouselCache.get(columnId) ?: mutableListOf()
    }

    /**
     * Sorts the real ads by pushPosition and starts from placeholder entries numbered from 0. Each
     * real ad is then inserted at its pushPosition index, or appended when that index is past the
     * end. Example: 3 placeholders and real ads at 1 and 4 give [p0, R1, p1, p2, R4]. A zero or
     * negative count leaves only the sorted real ads.
     */
    private fun layoutPositions(placeholders: Int, realAdvs: List<AdvPosition>): List<AdvPosition> {
        val list = realAdvs.toMutableList()
        if (list.size > 1) {
            // 按pushPosition升序排序
            list.sortWith { a, b ->
                a.pushPosition.compareTo(b.pushPosition)
            }
        }
        val advList = mutableListOf<AdvPosition>()
        for (j in 0 until placeholders) {
            advList.add(AdvPosition().apply {
                pushPosition = j
                isRealPosition = false
            })
        }
        for (realAdv in list) {
            if (realAdv.pushPosition < advList.size) {
                advList.add(realAdv.pushPosition, realAdv)
            } else {
                advList.add(realAdv)
            }
        }

        return advList
    }


    /**
     * 计算布局后前 position 个元素（排除 unusedSetting 为 "-1" 的）中真实广告位的数量
     * 占位元素数 placeholders = totalSize - 栏目真实广告数
     */
    fun countRealPositions(columnId: Int, position: Int, totalSize: Int): Int {
        if (getColumnPositions(columnId).isEmpty()) return 0
        val realCount = getColumnPositions(columnId).size
        // Placeholders fill whatever part of totalSize the cached real ads do not; for example,
        // totalSize 10 with 3 real ads gives 7.
        val placeholders = totalSize - realCount
        val advList = layoutPositions(placeholders, getColumnPositions(columnId))
        val list = advList.filter { it.unusedSetting != "-1" }
        // position must not exceed the size of the filtered list, or subList throws
        // IndexOutOfBoundsException.
        val subArr = list.subList(0, position)
        var realSum = 0
        for (adv in subArr) {
            if (!adv.isRealPosition) {
                // 占位元素
                continue
            } else {
                // 真实广告位
                realSum += 1
            }
        }
        return realSum
    }

    fun markKeyShown(key: String) {
        seenKeys.add(key)
    }

    fun removeCarouselPosition(columnId: Int, positionId: String) {
        val obj = carouselCache.get(columnId)?.find { it.positionId == positionId }
        if (obj != null) {
            carouselCache.get(columnId)?.remove(obj)
        }
        // The id is recorded even when no cached entry matched, so a later storeCarouselPositions
        // still drops it.
        removedIds.add(positionId)
    }

    fun closeColumn(columnId: String) {
        closedColumnIds.add(columnId)
    }

    fun getRealPosition(columnId: Int, position: Int, totalSize: Int): AdvPosition? {
        if (getColumnPositions(columnId).isEmpty()) return null

        // 栏目总广告 - 真实的广告 = 空的广告位
        val realCount = getColumnPositions(columnId).size
        val placeholders = totalSize - realCount
        val advList = layoutPositions(placeholders, getColumnPositions(columnId))
        val isRealPosition = advList.size > position && advList[position].isRealPosition
        if (isRealPosition) {
            return advList[position]
        }
        return null
    }

    /**
     * 返回栏目缓存中 unusedSetting 不为 "-1" 的广告位数量
     */
    fun countVisiblePositions(columnId: Int): Int {
        return getColumnPositions(columnId).filter { it.unusedSetting != "-1" }.size
    }

    fun getPositionByPushPosition(columnId: Int, pushPosition: Int): AdvPosition? {
        return carouselCache.get(columnId)?.find { it.pushPosition == pushPosition }
    }

    fun countCarouselPositions(columnId: Int): Int {
        return getCarouselPositions(columnId).filter { it.unusedSetting != "-1" }.size
    }

    fun isRealPositionAt(columnId: Int, position: Int, totalSize: Int): Boolean {
        if (getColumnPositions(columnId).isEmpty()) return false
        val realCount = getColumnPositions(columnId).size
        val placeholders = totalSize - realCount
        val advList = layoutPositions(placeholders, getColumnPositions(columnId))
        // Unlike getRealPosition, this also rejects an entry whose unusedSetting is "-1".
        return advList.size > position && advList[position].isRealPosition && advList[position].unusedSetting != "-1"
    }

    fun isKeyShown(key: String): Boolean {
        return seenKeys.contains(key)
    }

    fun isColumnClosed(columnId: String): Boolean {
        return closedColumnIds.contains(columnId)
    }

    fun isPositionEnabled(columnId: Int, pushPosition: Int): Boolean {
        val position = getCarouselPositions(columnId).find { it.pushPosition == pushPosition }
        // When no carousel entry has that pushPosition, the position counts as disabled.
        return position?.let { it.unusedSetting!= "-1" } ?: false
    }

    fun countEnabledBefore(columnId: Int, pushPosition: Int): Int {
        return getCarouselPositions(columnId).count {
            it.pushPosition < pushPosition && it.unusedSetting != "-1"
        }
    }

    fun storeColumnPositions(columnId: Int, jsonStr: String) {
        if (!AppEngine.isNewAdvEnabled) return
        // A null parse result leaves the existing entry untouched. Otherwise the column's list is
        // replaced as a whole, minus entries whose unusedSetting is "-1".
        val advs = JSON.parseArray(jsonStr, AdvPosition::class.java)
        advs?.let {
            val list = mutableListOf<AdvPosition>()
            it.forEach { adv ->
                if (adv.unusedSetting != "-1") {
                    list.add(adv)
                }
            }
            columnCache[columnId] = list
            Logger.error("--广告--  存储栏目轮播广告， 栏目id $columnId ,数据 $jsonStr")
        }
    }

    fun storeCarouselPositions(columnId: Int, jsonStr: String, offset: Int) {
        // Does nothing while the new-ad feature is off, the same as storeColumnPositions.
        if (!AppEngine.isNewAdvEnabled) return
        val adverts = JSON.parseArray(jsonStr, AdvPosition::class.java)
        adverts?.let {
            val adPositions = mutableListOf<AdvPosition>()
            it.forEach { advert ->
                if (removedIds.contains(advert.positionId)) return@forEach
                if (advert.unusedSetting != "-1") {
                    adPositions.add(advert)
                }
            }
            if (adPositions.size > 1) {
                // 按pushPosition升序排序
                adPositions.sortWith { a, b ->
                    a.pushPosition.compareTo(b.pushPosition)
                }
            }

            // 计算偏移量
            var newIndex = offset
            // index is each ad's rank after sorting. The first ad whose pushPosition is at least
            // index + offset + 1 fixes realOffset at its rank. That ad and each later qualifying
            // ad then get realOffset + newIndex, with newIndex counting up from offset. Example:
            // offset 2 and positions [1, 5, 9] give [1, 3, 4]. Ads that do not qualify keep their
            // pushPosition.
            var startIndex = 0
            var index = 0
            for (advert in adPositions) {
                val isFront = advert.pushPosition >= index + offset + 1
                if (isFront) {
                    // Once set, startIndex is at least 1, so it stays fixed at the first
                    // qualifying ad.
                    if (startIndex == 0) {
                        startIndex = index + 1
                    }
                    val realOffset = startIndex - 1
                    advert.pushPosition = (realOffset + newIndex)
                    newIndex++
                }
                index++
            }
            // Stores the sorted, renumbered list, replacing any earlier carousel data for the
            // column.
            carouselCache[columnId] = adPositions
        }
    }
}
