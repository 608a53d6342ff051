/*
 * Repository subclass whose method hands out a new, empty Integer MutableLiveData.
 */
package com.app.optimize;

import androidx.lifecycle.MutableLiveData;

public class LiveDataHolder extends BaseRepository {

    public MutableLiveData<Integer> createLiveData() {
        return new MutableLiveData<>();
    }

}
