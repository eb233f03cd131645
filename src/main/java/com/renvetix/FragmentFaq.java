/*
 * Shows a list of FAQ entries fetched through ApiContainer, with an empty-state text that stays
 * until a non-empty result arrives. Tapping an entry expands or collapses it. onCreateView builds
 * the API container with a result listener bound to this fragment, issues the request, then
 * attaches the adapter over faqList. Both the listener callback and item clicks change faqList in
 * place and tell the adapter to redraw.
 */
package com.renvetix;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.renvetix.adapter.FaqListAdapter;
import com.renvetix.apicontainer.ApiContainer;
import com.renvetix.apicontainer.ApiResultListner;
import com.renvetix.models.FaqModel;

import java.util.ArrayList;
import java.util.List;

public class FragmentFaq extends Fragment {

    private DashboardContainerActivity dashboardContainerActivity;
    private View view;
    private ListView lvFaq;
    private TextView txtNoFaq;
    private ApiContainer apiContainer;
    /**
     * The adapter wraps this same list instance, so results replace its contents in place and no new
     * adapter is needed.
     */
    private List<FaqModel> faqList = new ArrayList<FaqModel>();
    private FaqListAdapter faqListAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_faq, container, false);
        dashboardContainerActivity = (DashboardContainerActivity) getActivity();
        // The listener is an inner class, so its callback writes straight into this fragment's
        // list, adapter and empty-state view.
        apiContainer=new ApiContainer(dashboardContainerActivity,new ApiCallResultListener(dashboardContainerActivity));
        initUI();
        getFaqList();
        setAdapter();
        setListener();
        return view;
    }

    private void initUI() {
        lvFaq=(ListView) view.findViewById(R.id.lv_faq_list);
        txtNoFaq=(TextView) view.findViewById(R.id.txt_no_faq);
        txtNoFaq.setTypeface(dashboardContainerActivity.typefaceAllerRegular);
        dashboardContainerActivity.hideHeaderDetails();
    }

    private void getFaqList() {
        apiContainer.getFaqList();
    }

    private void setAdapter() {
        faqListAdapter = new FaqListAdapter(dashboardContainerActivity,
                faqList);
        lvFaq.setAdapter(faqListAdapter);
    }

    private void setListener() {
        lvFaq.setOnItemClickListener(new ListFaqOnItemClickListener());
    }


    private class ApiCallResultListener extends ApiResultListner {

        public ApiCallResultListener(Activity activity) {
            super(activity);
        }
        @Override
        public void processAfterGetFaqListApi(ArrayList<FaqModel> faqModels){
            // Only a non-empty result replaces the list and hides the empty-state text. A null or
            // empty result leaves the previous entries and the text's visibility as they were.
            if (faqModels != null && !faqModels.isEmpty()) {
                txtNoFaq.setVisibility(View.GONE);
                faqList.clear();
                faqList.addAll(faqModels);
                faqListAdapter.notifyDataSetChanged();
            }
        }

    }

    // Toggles the expanded state of the tapped FAQ entry
    private class ListFaqOnItemClickListener implements OnItemClickListener{
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
            // pos indexes faqList directly because the adapter wraps that list; flipping the flag
            // and notifying makes the list redraw with the new state.
            faqList.get(pos).setExpanded(!faqList.get(pos).isExpanded());
            faqListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        // The title is set only while visible; onHiddenChanged covers being shown again after a
        // hide and also hides the header details.
        if(isVisible()){
            dashboardContainerActivity.txtContainerTitle.setText("FAQ");
        }
        super.onResume();
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            dashboardContainerActivity.hideHeaderDetails();
            dashboardContainerActivity.txtContainerTitle.setText("FAQ");
        }
        super.onHiddenChanged(hidden);
    }
}
