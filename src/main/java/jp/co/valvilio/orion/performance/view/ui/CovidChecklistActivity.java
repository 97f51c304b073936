/*
 * Shows a screen of checklist questions for one performance. The extras for the performance code,
 * ticket data, performance data and shop-list flag are read from the launching intent. The
 * questions are loaded through a static TicketListRepository call and listed in a vertical
 * RecyclerView. The cross icon and the agree text get the same listener class, told apart by
 * index. Errors reported through ErrorManager are shown by the base activity.
 */
package jp.co.valvilio.orion.performance.view.ui;

import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;

import jp.co.valvilio.orion.common.ErrorManager;
import jp.co.valvilio.orion.databinding.ActivityCovidChecklistBinding;
import jp.co.valvilio.orion.performance.view.adapter.CovidCheckListAdapter;
import jp.co.valvilio.orion.tickets.ticketlist.repository.TicketListRepository;
import jp.co.valvilio.orion.tickets.ticketlist.viewmodel.TicketListViewModel;
import jp.co.valvilio.orion.ui.BaseActivity;

import unnamed.ChecklistClickListener;
import unnamed.TicketDeclarationDeleter;

public class CovidChecklistActivity extends BaseActivity implements ErrorManager.ErrorCallback {

    /**
     * Index given to the cross icon's listener; the agree text's listener is built with 1 instead,
     * so the two taps are told apart only by this number.
     */
    public static final int DEFAULT_INDEX = 0;
    public ActivityCovidChecklistBinding binding;
    public CovidCheckListAdapter adapter;
    public String performanceCode;
    public String ticketsData;
    public String performanceData ;
    public boolean hasAgreed;
    public Boolean isShopListEnabled;
    public TicketListViewModel viewModel;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCovidChecklistBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        performanceCode = getIntent().getStringExtra("performance_code");
        ticketsData = getIntent().getStringExtra("tickets_data");
        performanceData=  getIntent().getStringExtra("performance_data");
        // getBooleanExtra returns false when the extra is absent, and the result is autoboxed, so
        // the field is non-null once onCreate has run.
        isShopListEnabled = getIntent().getBooleanExtra("is_shop_list_enabled",false);
        // Scoped to this activity, so the same view model instance is returned after a
        // configuration change.
        viewModel = new ViewModelProvider(this).get(TicketListViewModel.class);
        ArrayList questionList = null;
        try {
            new TicketListRepository();
            // An exception thrown while loading drops to the catch below, which substitutes an
            // empty list so the adapter is still built.
            questionList = TicketListRepository.loadQuestions(this, performanceCode);
        } catch (Exception e) {
            // the list is left empty when the checklist cannot be loaded
            Log.e("CovidChecklistActivity", "Failed to load checklist questions", e);
            questionList = new ArrayList();
        }
        binding.crossIcon.setOnClickListener(new ChecklistClickListener(this,DEFAULT_INDEX));
        binding.agreeText.setOnClickListener(new ChecklistClickListener(this,1));
        // The adapter and the deleter receive the same list reference.
        adapter = new CovidCheckListAdapter(questionList, new TicketDeclarationDeleter(this, questionList));
        binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
        // The list is empty here when loading failed, and the adapter and deleter both
        // receive that empty list as it stands.
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void onError(ErrorManager errorManager, boolean b) {
        // The boolean is ignored here; every reported error is shown the same way.
        showErrorFromManager(errorManager);
    }
}
