/*
 * Shows one vertical list of size records, either the SIGN set or the ID set. newInstance stores
 * the type in the arguments. onCreateView binds the views and then calls initList, which reads
 * that type and fills a fresh list from Data.
 */
package com.belbero.yyc.v2.fragment.fav;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belbero.yyc.R;
import com.belbero.yyc.v2.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class SizeFragment extends BaseFragment {
    @BindView(R.id.size_recycler_view)
    RecyclerView mList;
    private SizeAdapter adapter;

    public static final int SIGN = 0;    // 签证尺寸
    public static final int ID = 1;     // 证件尺寸
    private static final String ARG_PARAMS = "arg_params";

    private int arg = SIGN;


    public static SizeFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_PARAMS, type);
        SizeFragment fragment = new SizeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View onCreateView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_size, null);
        ButterKnife.bind(this, view);
        // Must follow ButterKnife.bind, since initList uses mList.
        initList();
        return view;
    }

    private void initList() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // If the arguments or the key are missing, arg stays SIGN. Any value other than SIGN,
            // not just ID, selects the ID set.
            arg = bundle.getInt(ARG_PARAMS, SIGN);
        }
        // The generated records are copied into a new ArrayList, and that list is the one the
        // adapter holds.
        List<SizeItem> sizeItemList = new ArrayList<>();
        if (arg == SIGN) {
            sizeItemList.addAll(Data.genSigns());
        } else {
            sizeItemList.addAll(Data.genIDs());
        }
        mList.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new SizeAdapter(sizeItemList);
        mList.setAdapter(adapter);
    }
}
