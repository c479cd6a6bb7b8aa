package com.i9930.sanatorium.cart.cartModels;

import com.i9930.sanatorium.cart.CacheModels.ServiceIdData;

import java.util.List;

/**
 * Implementers receive the cached entries that the server cart has already accepted.
 */
public interface RemoveFromCache {

    /*
    * this method will send list of cache data to be removed after successfully adding to server cart
    * this action can be done for each time an item is deleted
    * or an item is swiped
    * or when add all function is performed
    * */
    void onCacheIdsRemoved(List<ServiceIdData> cacheDataList);

}
