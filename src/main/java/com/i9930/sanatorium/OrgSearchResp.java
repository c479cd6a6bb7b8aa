package com.i9930.sanatorium;

import com.i9930.sanatorium.search.searchModel.PackagesList;
import com.i9930.sanatorium.search.searchModel.SearchResponse;

import java.util.List;

/**
 * Reply of sanhc/search_organisation_service for one organisation: the search's SearchResponse on
 * the same endpoint, whose packages OrganisationActivity reads as getPackage.
 */
public class OrgSearchResp extends SearchResponse {

    public List<PackagesList> getPackage() {
        return getPackageList();
    }
}
