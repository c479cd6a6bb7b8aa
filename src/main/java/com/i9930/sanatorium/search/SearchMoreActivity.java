/*
 * Shows one paged list of search results for a keyword and a category, both taken from the
 * starting intent. onCreate wires an adapter over three parallel lists, attaches a scroll listener
 * and sends the first request. Each load started by scrolling moves offset ten further and calls
 * getSearchContent again. The response callback clears the loading flag and passes a non-empty
 * page to getContentList, which appends rows of the chosen category and notifies the adapter. An
 * empty page marks the last page, and a failed scroll load moves offset back so the same page is
 * asked for again.
 */
package com.i9930.sanatorium.search;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.i9930.sanatorium.R;
import com.i9930.sanatorium.search.adapter.AllSearchAdapter;
import com.i9930.sanatorium.search.model.SearchRequestData;
import com.i9930.sanatorium.search.searchModel.SearchResponse;
import com.i9930.sanatorium.utility.ApiInterface;
import com.i9930.sanatorium.utility.RetrofitClientInstance;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchMoreActivity extends AppCompatActivity {

    String TAG = "SearchMoreActivity";
    SearchMoreActivity context;
    Toolbar toolbar;
    RecyclerView recycler_view;
    LinearLayoutManager recyclerLayoutManager;
    AllSearchAdapter searchAdapter;

    Call<SearchResponse> responseCall;


    /// Pagination lists
    private static int TOTAL_PAGES = 2;

    /**
     * The scroll listener reads isLoading and isLastPage through its overrides. isLoading is set
     * before a request started by scrolling and cleared in both callbacks.
     */
    private boolean isLoading = false;
    private boolean isLastPage = false;
    /**
     * Page size and start index, sent together as limit_ar. count stays 10, and offset moves in
     * steps of ten to match the fixed 10 in getNextCounts and in the rewind.
     */
    int count = 10;
    int offset = 0;
    /**
     * Set to true on the first load started by scrolling, and cleared only by an empty page or a
     * status-0 reply. If the very first request fails, offset is not rewound and stays at 0.
     */
    boolean hasMoredata = false;
    /**
     * Nothing here changes it, so every loadMoreItems call goes ahead.
     */
    private boolean isScrolling = true;
    /// Pagination end list

    /// search list
    List<Object> mapList = new ArrayList<>();
    /**
     * mapList, mapListType and mapListLoaded are parallel lists. Each appended result adds one
     * entry to all three at the same index, and the adapter reads all three, so their sizes must
     * stay equal.
     */
    List<Integer> mapListType = new ArrayList<>();
    List<Boolean> mapListLoaded = new ArrayList<>();

    int from; //0 for all 1 for service 2 for Package 3 for organisation 4 for doctor

    String keyWord;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_more);
        context = SearchMoreActivity.this;

        toolbar = findViewById(R.id.toolbar_normal);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        toolbar.setNavigationIcon(R.drawable.toolbar_back_arrow);

        recycler_view = findViewById(R.id.recycler_view);
        recyclerLayoutManager = new LinearLayoutManager(context);
        recycler_view.setLayoutManager(recyclerLayoutManager);

        // The adapter holds the same list objects that getContentList appends to, so
        // notifyDataSetChanged is enough to show new rows.
        searchAdapter = new AllSearchAdapter(context, mapList, mapListType, mapListLoaded);
        recycler_view.setAdapter(searchAdapter);

        Intent intent = getIntent();
        String titile = intent.getStringExtra("title");
        if (titile != null) {
            toolbar.setTitle(titile);
        }

        // Without a "from" extra, only doctor results are shown.
        from = intent.getIntExtra("from", SearchActivity.SearchOptions.DOCTOR); // 0 for all 1 for service 2 for Package 3 for organisation 4 for doctor
        // This is null when the "key" extra is absent, and getSearchContent calls toString on it.
        keyWord = intent.getStringExtra("key");


        recycler_view.addOnScrollListener(new PaginationScrollListener(recyclerLayoutManager) {
            @Override
            protected void loadMoreItems() {
                if (isScrolling) {
                    hasMoredata = true;
                    isLoading = true;
                    offset = getNextCounts();
                    getSearchContent(keyWord);
                }
            }

            @Override
            public int getTotalPageCount() {
                Log.e("ScrollListner", "Total pages " + TOTAL_PAGES);
                return TOTAL_PAGES;
            }

            @Override
            public boolean isLastPage() {
                Log.e("ScrollListner", "is last pages " + isLastPage);
                return isLastPage;
            }

            @Override
            public boolean isLoading() {
                Log.e("ScrollListner", "is loading " + isLoading);
                return isLoading;
            }
        });


        // First page: offset is still 0, so the request body carries ["10","0"].
        getSearchContent(keyWord);
    }

    @Override
    protected void onStart() {
        super.onStart();
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Builds the request from count, the current offset and the trimmed keyword, then enqueues it
     * and keeps the Call in responseCall. The reply is handled later on the callback, not in this
     * method.
     */
    private void getSearchContent(CharSequence key) {
        ApiInterface apiService = RetrofitClientInstance.getRetrofitInstance().create(ApiInterface.class);
        SearchRequestData searchRequestData = new SearchRequestData();
        // The order is count, then offset: after one scroll this is ["10","10"], and after two it
        // is ["10","20"].
        searchRequestData.setLimit_ar(new String[]{"" + count, "" + offset});

        searchRequestData.setKeyword(key.toString().trim());

        Log.e(TAG, "Search Body " + new Gson().toJson(searchRequestData));

        responseCall = apiService.getSearchContent(searchRequestData);
        responseCall.enqueue(new Callback<SearchResponse>() {
            @Override
            public void onResponse(Call<SearchResponse> call, Response<SearchResponse> response) {
                isLoading = false;
                if (response.isSuccessful()) {
                    Log.e(TAG, "response " + new Gson().toJson(response.body()));

                    // A status-1 page counts as non-empty if any of the four lists has items, even
                    // a list the current category does not show, so paging continues in that case.
                    if (response.body().getStatus() == 1) {
                        if ((response.body().getPackageList() != null && response.body().getPackageList().size() >= 1)
                                || (response.body().getOrganisation() != null && response.body().getOrganisation().size() >= 1)
                                || (response.body().getDoctor() != null && response.body().getDoctor().size() >= 1)
                                || (response.body().getService() != null && response.body().getService().size() >= 1)) {
                            getContentList(response.body());


                        } else {
                            // isLastPage is read by the scroll listener to stop asking for more
                            // pages.
                            hasMoredata = false;
                            isLoading = false;
                            isLastPage = true;
                        }
                    } else if (response.body().getStatus() == 0) {
                        // Status 0 stops later rewinds but does not set isLastPage, so further
                        // scrolls still request pages.
                        hasMoredata = false;
                        isLoading = false;
                    }
                } else {
                    try {
                        Log.e(TAG, "error " + response.errorBody().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    Toast.makeText(context, "Something went wrong, try again later", Toast.LENGTH_SHORT).show();
                    // The page that failed is asked for again on the next scroll, not skipped.
                    if (hasMoredata) {
                        // For example, a failed load at offset 20 goes back to 10, and the next
                        // scroll's getNextCounts brings it to 20 again.
                        offset -= 10;
                    }
                }
            }

            @Override
            public void onFailure(Call<SearchResponse> call, Throwable t) {
                Log.e(TAG, "onFail " + t.toString());
                isLoading = false;
                Toast.makeText(context, "Something went wrong, try again later", Toast.LENGTH_SHORT).show();
                // The page that failed is asked for again on the next scroll, not skipped.
                if (hasMoredata) {
                    offset -= 10;
                }
            }
        });

    }


    /**
     * Appends the page's items for the selected category, tagging each with its type and a false
     * loaded flag, then may raise TOTAL_PAGES from the reported total size.
     */
    private void getContentList(SearchResponse body) {
        if (from == SearchActivity.SearchOptions.DOCTOR) {   // 4 for doctor
            if (body.getDoctor() != null && body.getDoctor().size() > 0) {
                for (int i = 0; i < body.getDoctor().size(); i++) {
                    mapList.add(body.getDoctor().get(i));
                    mapListType.add(SearchActivity.SearchOptions.DOCTOR);
                    mapListLoaded.add(false);
                }
                searchAdapter.notifyDataSetChanged();
            }

        } else if (from == SearchActivity.SearchOptions.SERVICE) {     //1 for service
            if (body.getService() != null && body.getService().size() > 0) {
                for (int i = 0; i < body.getService().size(); i++) {
                    mapList.add(body.getService().get(i));
                    mapListType.add(SearchActivity.SearchOptions.SERVICE);
                    mapListLoaded.add(false);
                }
                searchAdapter.notifyDataSetChanged();
            }

        } else if (from == SearchActivity.SearchOptions.ORGANISATION) {    // 3 for organisation
            if (body.getOrganisation() != null && body.getOrganisation().size() > 0) {
                for (int i = 0; i < body.getOrganisation().size(); i++) {
                    mapList.add(body.getOrganisation().get(i));
                    mapListType.add(SearchActivity.SearchOptions.ORGANISATION);
                    mapListLoaded.add(false);
                }
                searchAdapter.notifyDataSetChanged();
            }
        } else if (from == SearchActivity.SearchOptions.PACKAGE) {    // 2 for package
            if (body.getPackageList() != null && body.getPackageList().size() > 0) {
                for (int i = 0; i < body.getPackageList().size(); i++) {
                    mapList.add(body.getPackageList().get(i));
                    mapListType.add(SearchActivity.SearchOptions.PACKAGE);
                    mapListLoaded.add(false);
                }
                searchAdapter.notifyDataSetChanged();
            }
        } else if (from == SearchActivity.SearchOptions.NON) { // all
            if (body.getService() != null && body.getService().size() > 0) {
                for (int i = 0; i < body.getService().size(); i++) {
                    mapList.add(body.getService().get(i));
                    mapListType.add(SearchActivity.SearchOptions.SERVICE);
                    mapListLoaded.add(false);
                }
                searchAdapter.notifyDataSetChanged();

            }

            if (body.getPackageList() != null && body.getPackageList().size() > 0) {
                for (int i = 0; i < body.getPackageList().size(); i++) {
                    mapList.add(body.getPackageList().get(i));
                    mapListType.add(SearchActivity.SearchOptions.PACKAGE);
                    mapListLoaded.add(false);
                }
                searchAdapter.notifyDataSetChanged();
            }


            if (body.getOrganisation() != null && body.getOrganisation().size() > 0) {
                for (int i = 0; i < body.getOrganisation().size(); i++) {
                    mapList.add(body.getOrganisation().get(i));
                    mapListType.add(SearchActivity.SearchOptions.ORGANISATION);
                    mapListLoaded.add(false);
                }
                searchAdapter.notifyDataSetChanged();
            }

        }

        // TOTAL_PAGES only changes when the total is more than one page. A size of 25 gives 25/10
        // = 2, plus 1 = 3; a size of 10 or less leaves the previous value.
        if (body.getSize() > count) {
            TOTAL_PAGES = body.getSize() / count;
            TOTAL_PAGES += 1;
        }

    }

    /**
     * The offset of the next page, ten past the current one. The step is fixed at 10 and is not
     * read from count.
     */
    private int getNextCounts() {
        return offset + 10;
    }

}
