/*
 * Shows the list of notices and routes a tapped notice to search, an external tab or an in-app
 * detail page. onCreateView shows a progress indicator and starts a load through NoticeViewModel.
 * On data, the observer hides the indicator and lists all notices sorted by order. On failure, the
 * error listener hides it, shows the error and hides the list. Tapping the year header opens a
 * dialog whose NoticeSelectionAdapter swaps the list for one year or all years. The host context
 * is kept from onAttach to onDetach and is cast to HomeNavigationActivity for fragment
 * transactions.
 */
package jp.co.valvilio.orion.notices.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import jp.co.valvilio.orion.R;
import jp.co.valvilio.orion.common.CommonUtils;
import jp.co.valvilio.orion.common.ErrorManager;
import jp.co.valvilio.orion.databinding.FragmentNoticesBinding;
import jp.co.valvilio.orion.home.view.EmergencyNoticeAdapter;
import jp.co.valvilio.orion.home.view.HomeNavigationActivity;
import jp.co.valvilio.orion.notices.model.NoticeModel;
import jp.co.valvilio.orion.notices.viewmodel.NoticeViewModel;
import jp.co.valvilio.orion.search.view.SearchFragment;
import jp.co.valvilio.orion.ui.BaseFragment;
import jp.co.valvilio.orion.ui.ProgressIndicator;

public class NoticesFragment extends BaseFragment implements NoticeSelectionAdapter.NoticeYearSelectionCallBack, EmergencyNoticeAdapter.NoticeDetailCallBack {
    public FragmentNoticesBinding binding;
    public NoticeViewModel viewModel;
    public Context context;
    /**
     * Replaced each time the dialog opens; the selection adapter reads it to dismiss the dialog
     * after a choice.
     */
    public NoticeSelectionDialog yearDialog;
    /**
     * Refers to this fragment; inside the inner dialog class, plain this would mean the dialog.
     */
    public NoticesFragment self;
    public ProgressIndicator progressIndicator;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        binding = FragmentNoticesBinding.inflate(inflater, container, false);
        View view = binding.getRoot();
        viewModel = new ViewModelProvider(this).get(NoticeViewModel.class);
        // The context is already set here because onAttach runs before onCreateView.
        progressIndicator = new ProgressIndicator(context, binding.progressLayout);
        self = this;
        progressIndicator.show();
        // Observing with the view lifecycle owner stops updates once the view is destroyed;
        // failures go to errorListener instead.
        viewModel.loadNotices(context, errorListener, false).observe(getViewLifecycleOwner(), dataObserver);
        binding.yearSelectionLayout.setOnClickListener(v -> showYearDialog(self));
        return view;
    }

    public static void showYearDialog(NoticesFragment fragment) {
        // A new dialog is built on every tap from the current year list, and the inner class
        // instance is bound to this fragment.
        fragment.yearDialog = fragment.new NoticeSelectionDialog(fragment.context, fragment.viewModel.getYearFilterList(fragment.context));
        // A transparent window background leaves only the layout's own drawing visible.
        fragment.yearDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        fragment.yearDialog.show();
    }

    /**
     * The emitted value is ignored, and the full list is read back from the view model instead.
     */
    public final Observer dataObserver = noticeModels -> {
        progressIndicator.hide();
        showNotices(viewModel.getAllNoticesModelList());
        binding.noticeLayout.setVisibility(View.VISIBLE);
    };

    private void showNotices(List<NoticeModel> noticeList) {
        setNoticeAdapter(noticeList);
    }

    public class NoticeSelectionDialog extends Dialog {
        public final List<String> years;

        public NoticeSelectionDialog(Context context, ArrayList<String> years) {
            super(context);
            this.years = years;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.notice_selection_layout);
            // The name context here refers to the fragment's field, not to a Dialog member.
            LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
            RecyclerView recyclerView = findViewById(R.id.notice_selection_recycler_view);
            recyclerView.setLayoutManager(layoutManager);
            NoticeSelectionAdapter adapter = new NoticeSelectionAdapter(self, years);
            recyclerView.setAdapter(adapter);
            // With more than three years, the list gets the fixed view_width_160dp height and
            // scrolls within it. Otherwise it keeps the layout's own height.
            if (years.size() > 3) {
                ViewGroup.LayoutParams params = recyclerView.getLayoutParams();
                params.height = (int) getResources().getDimension(R.dimen.view_width_160dp);
                recyclerView.setLayoutParams(params);
            }
        }
    }

    private void setNoticeAdapter(List<NoticeModel> notices) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        // Sorts the given list in place, ascending by getOrder, before it is shown.
        Collections.sort(notices, new Comparator<NoticeModel>() {
            @Override
            public int compare(NoticeModel o1, NoticeModel o2) {
                return o1.getOrder() - o2.getOrder();
            }
        });
        binding.recyclerView.setLayoutManager(layoutManager);
        NoticeAdapter noticeAdapter = new NoticeAdapter(notices, self);
        binding.recyclerView.setAdapter(noticeAdapter);
    }

    @Override
    public void openLink(String link) {
        // Any link containing "q=" goes to search. Only the text after the last "q=" in the query
        // is used, so for "a=1&q=tea" the query is "tea"; a link with no query part is not sent to
        // search.
        if (link.contains("q=") && Uri.parse(link).getQuery() != null) {
            String queryKey = "q=";
            String query = Uri.parse(link).getQuery();
            int index = query.lastIndexOf(queryKey);
            String searchQuery = query.substring(index + queryKey.length());
            FragmentManager fragmentManager;
            FragmentTransaction fragmentTransaction;
            Bundle bundle = new Bundle();
            bundle.putString("search_query_key", searchQuery);
            fragmentManager = ((HomeNavigationActivity) context).getSupportFragmentManager();
            fragmentTransaction = fragmentManager.beginTransaction();
            Fragment searchFragment = new SearchFragment();
            searchFragment.setArguments(bundle);
            // The query travels under "search_query_key", the same key that NoticeDetail's
            // openSearch uses.
            fragmentTransaction.add(R.id.frame_layout, searchFragment, "SearchFragment");
            fragmentTransaction.addToBackStack(searchFragment.getTag());
            fragmentTransaction.commit();
        } else if (CommonUtils.isExternalUrl(link)) {
            CommonUtils.openCustomTab(requireActivity(), link);
        } else {
            // Any other link opens in NoticeDetail, which reads the "URL" argument. Adding it to
            // the back stack lets the back action return to this list.
            FragmentManager fragmentManager = ((HomeNavigationActivity) context).getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            Fragment detail = new NoticeDetail();
            Bundle bundle = new Bundle();
            bundle.putString("URL", link);
            detail.setArguments(bundle);
            fragmentTransaction.add(R.id.frame_layout, detail, "NoticeDetail");
            fragmentTransaction.addToBackStack(detail.getTag());
            fragmentTransaction.commit();
        }
    }

    /**
     * On failure, the list is hidden so only the error is shown.
     */
    public final ErrorManager.ErrorListener errorListener = errorManager -> {
        progressIndicator.hide();
        showErrorFromManager(errorManager);
        binding.noticeLayout.setVisibility(View.GONE);
    };

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that the fragment no longer refers to the activity after detach.
        context = null;
    }
}
