package com.i9930.sanatorium.search.searchModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.i9930.sanatorium.Booking.bkModels.packg.PackagesData;

/**
 * A package found by search. packagesData and isLoaded are filled on the phone once the
 * package's details arrive; they are plain fields so they survive a Gson round trip.
 */
public class PackagesList {
    @SerializedName("pkg_id")
    @Expose
    private String pkgId;
    @SerializedName("name")
    @Expose
    private String name;

    private PackagesData packagesData;
    private boolean isLoaded = false;

    public String getPkgId() {
        return pkgId;
    }

    public String getName() {
        return name;
    }

    public PackagesData getPackagesData() {
        return packagesData;
    }

    public void setPackagesData(PackagesData packagesData) {
        this.packagesData = packagesData;
    }

    public void setLoaded(boolean loaded) {
        isLoaded = loaded;
    }
}
