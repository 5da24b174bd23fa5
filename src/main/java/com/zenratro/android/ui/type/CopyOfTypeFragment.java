/*
 * Goods-category tab: on creation it builds an empty TypeListAdapter, requests the category list
 * over HTTP, and fills the adapter when the response arrives. Tapping a category opens
 * TypeNextActivity with its gc_id and gc_name, and the search icon opens SearchActivity. The
 * adapter must exist before loadingTypeData runs, because the callback writes into it.
 */
package com.zenratro.android.ui.type;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Toast;

import com.zenratro.android.R;
import com.zenratro.android.adapter.TypeListAdapter;
import com.zenratro.android.http.DataLoadListener;
import com.zenratro.android.http.HttpHelper;
import com.zenratro.android.common.MyApp;
import com.zenratro.android.model.ResponseData;
import com.zenratro.android.model.Type;
import com.zenratro.android.ui.custom.MyListView;
import com.zenratro.android.ui.search.SearchActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class CopyOfTypeFragment extends Fragment {
	/**
	 * Shared loader instance from getInstance, handed to TypeListAdapter when the adapter is
	 * built.
	 */
	protected ImageLoader imageLoader = ImageLoader.getInstance();
    private LayoutInflater inflater;
    private View view;
    private MyApp myApp;
    private ImageView imageSearch;
	
	Activity context;
	MyListView typeListView;
	TypeListAdapter adapter;

	/**
	 * Only a 200 code is parsed: the class_list string becomes Type objects passed to setTypes.
	 * Any other code shows the load-failure toast, and a JSONException is only printed, which
	 * leaves the adapter's data unchanged.
	 */
	public void loadingTypeData() {
	    String url = "https://www.mall.example/mobile/index.php?act=goods_class";
        HttpHelper.request(url, new DataLoadListener() {
            @Override
            public void dataLoaded(ResponseData responseData) {
                if (responseData.getCode() == 200) {
                    String jsonData = responseData.getJson();
                    try {
                        JSONObject dataObject = new JSONObject(jsonData);
                        String typeStr = dataObject.getString("class_list");
                        ArrayList<Type> types = Type.newInstanceList(typeStr);

                        adapter.setTypes(types);
                        adapter.notifyDataSetChanged();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    Toast.makeText(context, context.getString(R.string.datas_loading_fail_prompt), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
	
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		 
		 this.inflater = inflater;
		 view  = inflater.inflate(R.layout.tab_type, null);
		 // context is set before the request and listeners are created, since the callback and
		 // both click handlers use it.
		 context = this.getActivity();
		 // The cast assumes the application object is a MyApp.
		 myApp=(MyApp)context.getApplication();

		 typeListView = (MyListView)view.findViewById(R.id.typeListView);
		 imageSearch = (ImageView)view.findViewById(R.id.imageSearch);

	    adapter = new TypeListAdapter(context, imageLoader);
	    typeListView.setAdapter(adapter);
        // The adapter is still empty here; rows appear only after the request's callback calls
        // notifyDataSetChanged again.
        adapter.notifyDataSetChanged();
        // Started after the adapter is attached, so the response updates the list that is already
        // on screen.
        loadingTypeData();
        typeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The cast assumes every row the list returns is a Type.
                Type type = (Type) typeListView.getItemAtPosition(position);

                Intent intent = new Intent(context, TypeNextActivity.class);
                intent.putExtra("gc_id", type.getGc_id());
                intent.putExtra("gc_name", type.getGc_name());
                context.startActivity(intent);
            }
        });

        imageSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context,SearchActivity.class);
                context.startActivity(intent);
            }
        });
         
		return view;
		  
	}



}
