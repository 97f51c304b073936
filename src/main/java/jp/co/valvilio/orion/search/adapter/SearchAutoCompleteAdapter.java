/*
 * Supplies the search field's drop-down from its own suggestions list, overriding getCount and
 * getItem so the ArrayAdapter's own list is never used. The Filter builds entries off the main
 * thread, either from the saved history or from a blocking server call, and swaps them in on
 * publish. History is stored in private SharedPreferences as one newline-joined string, newest
 * first.
 */
package jp.co.valvilio.orion.search.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.android.volley.Request;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import jp.co.valvilio.orion.EventGateApp;
import jp.co.valvilio.orion.environment.EnvironmentService;
import jp.co.valvilio.orion.search.model.AutoSuggestList;
import jp.co.valvilio.orion.search.model.AutoSuggest.SearchAutoSuggestModel;
import jp.co.valvilio.orion.search.model.AutoSuggest.Suggestion;

/**
 * Drop-down of the search field: an empty text lists the queries searched before on this device,
 * any other text the suggestions of the auto-suggest server for it.
 */
public class SearchAutoCompleteAdapter extends ArrayAdapter<AutoSuggestList> implements Filterable {

    public static final String HISTORY_PREFERENCES = "search_history";
    public static final String HISTORY_KEY = "queries";
    /**
     * The history never holds more than this many queries; addToHistory drops the oldest beyond
     * it.
     */
    public static final int MAX_HISTORY = 10;

    /**
     * The only data the drop-down reads, replaced as a whole on each publishResults.
     */
    public final List<AutoSuggestList> suggestions = new ArrayList<>(0);

    public SearchAutoCompleteAdapter(Activity activity) {
        super(activity, android.R.layout.simple_dropdown_item_1line);
    }

    @Override
    public int getCount() {
        return suggestions.size();
    }

    @Override
    public AutoSuggestList getItem(int position) {
        return suggestions.get(position);
    }

    @Override
    public Filter getFilter() {
        // A new Filter is made on each call. All of them write into the same suggestions list.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Runs on the filter's worker thread, so the server is asked synchronously.
                List<AutoSuggestList> list = TextUtils.isEmpty(constraint)
                        ? getHistory(getContext()) : loadSuggestions(constraint.toString());
                // The history is read with getContext, the Activity passed to the constructor.
                FilterResults results = new FilterResults();
                results.values = list;
                results.count = list.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Cleared and refilled in place, because the list is final and shared with
                // getCount and getItem.
                suggestions.clear();
                if (results != null && results.values != null) {
                    suggestions.addAll((List<AutoSuggestList>) results.values);
                }
                if (suggestions.size() > 0) {
                    notifyDataSetChanged();
                } else {
                    // An empty result invalidates the data rather than just signalling a change.
                    notifyDataSetInvalidated();
                }
            }

            @Override
            public CharSequence convertResultToString(Object resultValue) {
                // The text put into the field when an entry is picked is the entry's message,
                // whatever its kind.
                return ((AutoSuggestList) resultValue).getSuggestionMessage();
            }
        };
    }

    /**
     * Asks the auto-suggest server for the terms starting with the query; none when it cannot be
     * reached or answers with something else.
     */
    public static List<AutoSuggestList> loadSuggestions(String query) {
        List<AutoSuggestList> list = new ArrayList<>(0);
        try {
            EnvironmentService environmentService = EventGateApp.getInstance().getEnvironmentService();
            // The query is URL-encoded as UTF-8 and appended to the base URL, so "rock fes" is
            // sent as "rock+fes".
            String url = environmentService.getSearchAutoSuggestURL() + URLEncoder.encode(query, "UTF-8");
            // The future is both success and error listener, which turns the queued request into a
            // blocking call.
            RequestFuture<String> future = RequestFuture.newFuture();
            StringRequest request = new StringRequest(Request.Method.GET, url, future, future);
            EventGateApp.getInstance().getApiManager().getQueue().add(request);
            // get blocks the calling thread for up to the server timeout. A timeout, a network
            // error, an interruption or JSON that is not a SearchAutoSuggestModel all end in the
            // catch with an empty list.
            SearchAutoSuggestModel model = new Gson().fromJson(
                    future.get(environmentService.getServerTimeoutInMS(), TimeUnit.MILLISECONDS),
                    SearchAutoSuggestModel.class);
            if (model != null && model.getSuggestions() != null) {
                for (Suggestion suggestion : model.getSuggestions()) {
                    // Null entries and entries with empty terms are skipped.
                    if (suggestion != null && !TextUtils.isEmpty(suggestion.getTerms())) {
                        list.add(newItem(suggestion.getTerms(), AutoSuggestEnum.SUGGESTION));
                    }
                }
            }
        } catch (Exception e) {
            // no suggestions
        }
        return list;
    }

    public static AutoSuggestList newItem(String message, AutoSuggestEnum kind) {
        AutoSuggestList item = new AutoSuggestList();
        item.setSuggestionMessage(message);
        item.setAutoSuggestEnum(kind);
        return item;
    }

    /**
     * Keeps the stored order, newest first.
     */
    public static List<AutoSuggestList> getHistory(Context context) {
        List<AutoSuggestList> list = new ArrayList<>(0);
        for (String query : readHistory(context)) {
            list.add(newItem(query, AutoSuggestEnum.HISTORY));
        }
        return list;
    }

    /**
     * Puts the query first in the history, dropping an earlier copy of it and the oldest entries
     * beyond MAX_HISTORY.
     */
    public static void addToHistory(Context context, String query) {
        // A null context, an empty query or one made only of spaces is ignored.
        if (context == null || TextUtils.isEmpty(query) || TextUtils.isEmpty(query.trim())) {
            return;
        }
        List<String> queries = readHistory(context);
        // remove(Object) drops an earlier copy. Example: ["b","a"] plus "a" becomes ["b"], then
        // ["a","b"].
        queries.remove(query);
        queries.add(0, query);
        // Example: a full history of 10 plus a new query gives 11, and the oldest, last entry is
        // removed.
        while (queries.size() > MAX_HISTORY) {
            queries.remove(queries.size() - 1);
        }
        // apply writes the joined string asynchronously.
        preferences(context).edit().putString(HISTORY_KEY, TextUtils.join("\n", queries)).apply();
    }

    public static List<String> readHistory(Context context) {
        String stored = preferences(context).getString(HISTORY_KEY, "");
        List<String> queries = new ArrayList<>(0);
        if (!TextUtils.isEmpty(stored)) {
            // Copied into an ArrayList because Arrays.asList is fixed-size and addToHistory
            // removes and inserts.
            queries.addAll(Arrays.asList(stored.split("\n")));
        }
        return queries;
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(HISTORY_PREFERENCES, Context.MODE_PRIVATE);
    }
}
