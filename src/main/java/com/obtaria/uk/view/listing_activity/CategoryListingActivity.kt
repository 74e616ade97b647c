/*
 * Shows a filterable list of channels and movies whose data is pulled out of a web page. onCreate
 * sets up a WebView and loads the URL passed in the intent. When the page finishes, it reads the
 * text of the second paragraph, strips the filler strings, Base64-decodes the result and hands the
 * JSON to parseFromJson. parseFromJson merges the sun, jio and movies sections into one list of
 * MediaListCombined, collects their categories, feeds the adapter and builds the filter dialog,
 * whose spinner calls back into onItemSelected. The dialog exists only after the first parse, so
 * the floating button stays disabled until then.
 */
package com.obtaria.uk.view.listing_activity

import android.app.Dialog
import android.graphics.Bitmap
import android.os.Bundle
import android.util.Base64
import android.util.Log
import android.view.View
import android.view.Window
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.obtaria.uk.R
import com.obtaria.uk.databinding.ActivityCategoryListingBinding
import com.obtaria.uk.helper.AdmobIds
import com.obtaria.uk.helper.CustomLoadingPb
import com.obtaria.uk.helper.Helper
import com.obtaria.uk.helper.StaticReplacement
import com.obtaria.uk.model.pojo.media_listing.MediaListCombined
import com.obtaria.uk.model.pojo.media_listing.MediaListingPojo
import com.obtaria.uk.view.WebViewActivity
import com.obtaria.uk.view.adapters.CategoryListingAdapter
import com.toptoche.searchablespinnerlibrary.SearchableSpinner

class CategoryListingActivity : AppCompatActivity(), AdapterView.OnItemSelectedListener {

    /**
     * Built by the local factory below, with this activity passed to its constructor.
     */
    lateinit var categoryListingActivityVM: CategoryListingActivityVM
    lateinit var activityCategoryListingBinding: ActivityCategoryListingBinding
    lateinit var categoryListingAdapter: CategoryListingAdapter
    var initialUrl=""
    /**
     * Created anew on every parseFromJson call; the floating button that shows it is enabled only
     * at the end of that method.
     */
    lateinit var dialog: Dialog
    /**
     * Scratch list holding the current category subset; it is cleared and refilled on every filter
     * change.
     */
    var combinedListFilter= arrayListOf<MediaListCombined>()
    /**
     * Every parsed item in jio, sun, movies order; it is the source for "All" and for every
     * filter.
     */
    var combinedList= arrayListOf<MediaListCombined>()
    /**
     * Spinner labels: index 0 is always "All", followed by distinct categories in first-seen
     * order, so spinner positions map straight onto this list.
     */
    var categoryListForFilter= arrayListOf<String>()


    /**
     * The factory ignores the requested class and returns whatever the lambda builds, with an
     * unchecked cast, so it only suits the one VM type it is used with.
     */
    private inline fun <VM : ViewModel> viewModelFactory(crossinline f: () -> VM): ViewModelProvider.Factory =
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(aClass: Class<T>): T = f() as T
        }
    lateinit var customLoadingPb: CustomLoadingPb
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Sets the app-wide default night mode to light before the layout is inflated.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)


        activityCategoryListingBinding = DataBindingUtil.setContentView(this, R.layout.activity_category_listing)
        categoryListingActivityVM = ViewModelProvider(this,
            viewModelFactory { CategoryListingActivityVM(this) }).get(CategoryListingActivityVM::class.java);
        try {
            // On an active VPN this shows a toast and finishes the task's activities; if the check
            // throws, only a connectivity toast is shown and setup continues.
            if (Helper.vpnActive(this)){
                Toast.makeText(this@CategoryListingActivity,"Please turn of active VPN",Toast.LENGTH_LONG).show()
                finishAffinity()
            }
        }catch (e:Exception){
            Toast.makeText(this,"Please check internet",Toast.LENGTH_LONG).show()
        }
        // A missing extra yields the text "null" here, because toString is called on a nullable
        // String.
        initialUrl=intent.getStringExtra("URL").toString()
        activityCategoryListingBinding.categoryListingVM=categoryListingActivityVM
        categoryListingAdapter= CategoryListingAdapter()
        // Kept disabled until parseFromJson has built dialog, because a click before that would
        // touch the uninitialised lateinit.
        activityCategoryListingBinding.floatingActionButton.isEnabled=false


        customLoadingPb= CustomLoadingPb(this)


        activityCategoryListingBinding.webViewCat.settings.javaScriptCanOpenWindowsAutomatically = true
        activityCategoryListingBinding.webViewCat.settings.allowFileAccess = false
        activityCategoryListingBinding.webViewCat.settings.javaScriptEnabled = true
        activityCategoryListingBinding.webViewCat.settings.builtInZoomControls = true
        activityCategoryListingBinding.webViewCat.settings.displayZoomControls = false
        activityCategoryListingBinding.webViewCat.settings.loadWithOverviewMode = true
        activityCategoryListingBinding.webViewCat.settings.useWideViewPort = true

        // Exposes an instance of the nested interface from WebViewActivity to page scripts under
        // the name MYOBJECT.
        activityCategoryListingBinding.webViewCat.addJavascriptInterface(WebViewActivity.MyJavaScriptInterface(), "MYOBJECT")
        if (AdmobIds.isAdmobEnabled){
            AdmobIds.admobLoader(this,activityCategoryListingBinding.adView)
        }

        activityCategoryListingBinding.webViewCat.loadUrl(initialUrl)
        activityCategoryListingBinding.webViewCat.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // Mirrors the page's 0–100 load progress on progressBar2, animated.
                activityCategoryListingBinding.progressBar2.setProgress(newProgress,true)
            }
        }

        activityCategoryListingBinding.webViewCat.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // Every new page load shows the bar again from zero; it is hidden only after a
                // successful decode and parse.
                activityCategoryListingBinding.progressBar2.visibility= View.VISIBLE
                activityCategoryListingBinding.progressBar2.setProgress(0,false)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)

                // The listing data is the text of the page's second paragraph
                activityCategoryListingBinding.webViewCat.evaluateJavascript(
                    "document.getElementsByTagName(\"p\")[1][\"innerText\"];"
                ) { value ->
                    var replacedValue=value.replace("\"","")
                    // evaluateJavascript returns its result JSON-encoded, which is why all double
                    // quotes were removed first. Any failure below, including one inside
                    // parseFromJson, is only logged and leaves the progress bar showing.
                    try {
                        // Strip the filler strings before the Base64 payload can be decoded
                        StaticReplacement.staticDataToReplaceList.forEach{
                            // return@forEach only ends the current lambda call, so every filler
                            // string in the list is still tried and removed when present.
                            if (replacedValue.contains(it)){
                                replacedValue=replacedValue.replace(it,"")
                                return@forEach
                            }
                        }
                        // Input that is not valid Base64 makes decode throw
                        // IllegalArgumentException, which the catch below logs.
                        val bytes = Base64.decode(replacedValue,Base64.DEFAULT)
                        val text = String(bytes, Charsets.UTF_8)
                        Log.d("TAG", "onPageFinished: "+text)
                        // Runs on the main thread, since the evaluateJavascript callback is
                        // delivered there, so views can be touched directly.
                        parseFromJson(text)
                        activityCategoryListingBinding.progressBar2.visibility= View.GONE
                    } catch (e: java.lang.Exception) {
                        Log.d("TAG", "Exception: dddd"+e.toString())
                    }

                }

            }


        }

        // Relies on parseFromJson having assigned dialog, which is why the button starts disabled.
        activityCategoryListingBinding.floatingActionButton.setOnClickListener {
            dialog.show()
        }

    }

    /**
     * Rebuilds all three lists from scratch, wires the recycler to the adapter and creates a fresh
     * filter dialog, so a second call replaces the earlier results instead of adding to them.
     */
    fun parseFromJson(json: String) {
        try {
            if (Helper.vpnActive(this)){
                Toast.makeText(this@CategoryListingActivity,"Please turn of active VPN",Toast.LENGTH_LONG).show()
                finishAffinity()
            }
        }catch (e:Exception){
            Toast.makeText(this,"Please check internet",Toast.LENGTH_LONG).show()
        }
        // Gson leaves absent sections null. Each section is skipped when its top-level field is
        // null, but the inner list and the channel categories are dereferenced with !!, so a
        // missing one throws to the caller's catch.
        val data= Gson().fromJson(json,MediaListingPojo::class.java)


        activityCategoryListingBinding.categoryListRV.layoutManager= LinearLayoutManager(this)
        activityCategoryListingBinding.categoryListRV.adapter=categoryListingAdapter
        // A page that finishes again is parsed again: start the lists afresh
        categoryListForFilter.clear()
        combinedListFilter.clear()
        combinedList.clear()
        // Added first so that spinner position 0 always means no filtering.
        categoryListForFilter.add("All")

        val sunNxtMediaList= arrayListOf<MediaListCombined>()
        val jioMediaList= arrayListOf<MediaListCombined>()
        val movieList= arrayListOf<MediaListCombined>()


        //Combine sun Channels
        if (data.sun != null){
           data.sun!!.sunNxt!!.forEach {
               val mediaListCombined= MediaListCombined()
               // A label is added only when unseen. For example, channels with cats A, B, A
               // followed by movies with B, C give All, A, B, C.
               if (!categoryListForFilter.contains(it.cat!!))
                   categoryListForFilter.add(it.cat!!)
               mediaListCombined.setBaseUrl(data.sun!!.base)
               mediaListCombined.setHeaderPath(data.headerPath)
               mediaListCombined.setHeaderIndex(it.header)
               mediaListCombined.setCat(it.cat)
               mediaListCombined.setId(it.id)
               mediaListCombined.setImg(it.img)
               mediaListCombined.setLang(it.lang)
               mediaListCombined.setOrgin(it.orgin)
               mediaListCombined.setName(it.name)
               // Channel entries carry the header path and header index; movie entries below do
               // not.
               mediaListCombined.setType("Channels")

               sunNxtMediaList.add(mediaListCombined)
           }
        }

        //Combine Jio Channels

        if (data.jio != null){
            data.jio!!.jioN21!!.forEach {
                val mediaListCombined= MediaListCombined()
                if (!categoryListForFilter.contains(it.cat!!))
                    categoryListForFilter.add(it.cat!!)
                mediaListCombined.setBaseUrl(data.jio!!.base)
                mediaListCombined.setHeaderPath(data.headerPath)
                mediaListCombined.setHeaderIndex(it.header)
                mediaListCombined.setCat(it.cat)
                mediaListCombined.setId(it.id)
                mediaListCombined.setImg(it.img)
                mediaListCombined.setLang(it.lang)
                mediaListCombined.setOrgin(it.orgin)
                mediaListCombined.setName(it.name)
                mediaListCombined.setType("Channels")

                jioMediaList.add(mediaListCombined)
            }

            }

        //Combine Movie list
        if (data.movies != null){
            data.movies!!.movies_list!!.forEach {
                val mediaListCombined= MediaListCombined()
                if (it.cat != null){
                    // A movie with a null category still enters the list but adds no label, so it
                    // shows only under "All".
                    if (!categoryListForFilter.contains(it.cat.toString()))
                        categoryListForFilter.add(it.cat.toString())
                }

                mediaListCombined.setBaseUrl(data.movies!!.base)
                mediaListCombined.setCat(it.cat)
                mediaListCombined.setId(it.id)
                mediaListCombined.setImg(it.img)
                mediaListCombined.setLang(it.lang)
                mediaListCombined.setOrgin(it.orgin)
                mediaListCombined.setName(it.name)
                mediaListCombined.setType("Movies")

                movieList.add(mediaListCombined)
            }

            }


        // The merged order is jio, then sun, then movies, regardless of the order in which the
        // sections were read.
        if (jioMediaList.isNotEmpty())
            combinedListFilter.addAll(jioMediaList)

        if (sunNxtMediaList.isNotEmpty())
            combinedListFilter.addAll(sunNxtMediaList)

        if (movieList.isNotEmpty()){
            combinedListFilter.addAll(movieList)
            Log.d("TAG", "parseFromJson: movies not empty")}

        // Keeps a full copy, because combinedListFilter is cleared whenever a category is picked.
        combinedList.addAll(combinedListFilter)
        categoryListingAdapter.createDynamicLanguageList(combinedList)
        categoryListingAdapter.notifyDataSetChanged()


        //Dialog to Filter list

        dialog= Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // The dialog cannot be closed by back or an outside touch; one of its three buttons must
        // dismiss it.
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.dialog_filter)
        val catSpinner=dialog.findViewById<SearchableSpinner>(R.id.category_spinner2)

        val applyFilterBtn=dialog.findViewById<Button>(R.id.button3)
        val resetFilterBtn=dialog.findViewById<Button>(R.id.button4)
        val cancelDialogBtn=dialog.findViewById<Button>(R.id.button5)

        // Selecting position 0 picks "All", which through onItemSelected restores the full list.
        resetFilterBtn.setOnClickListener {
            catSpinner.setSelection(0)
            dialog.dismiss()
        }



        val categoryAdapter= ArrayAdapter(this, android.R.layout.simple_spinner_item, categoryListForFilter)
        categoryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

        catSpinner.setAdapter(categoryAdapter)
        // The activity itself is the listener, so onItemSelected below does the filtering.
        catSpinner.setOnItemSelectedListener(this)

        // When movies exist and there are at least two real categories, the third label is
        // preselected and applied at once. For example, with All, A, B, C, only items whose cat is
        // B are shown.
        if (data.movies!=null && categoryListForFilter.size > 2){
            Log.d("TAG", "parseFromJson: its movie")
            catSpinner.setSelection(2)
            combinedListFilter.clear()
            combinedList.forEach {
                if (categoryListForFilter.get(2) == it.cat){
                    combinedListFilter.add(it)
                }
            }
            categoryListingAdapter.createDynamicLanguageList(combinedListFilter)
            categoryListingAdapter.notifyDataSetChanged()
            Toast.makeText(this,"700MB selected by default",Toast.LENGTH_LONG).show()
        }


        // Apply only closes the dialog, because the filter already took effect when the spinner
        // selection changed.
        applyFilterBtn.setOnClickListener {
            dialog.dismiss()
        }

        cancelDialogBtn.setOnClickListener {
            dialog.dismiss()
        }
        activityCategoryListingBinding.floatingActionButton.isEnabled=true


    }

    /**
     * position indexes categoryListForFilter directly, which works because the spinner's adapter
     * wraps that same list. Position 0 shows combinedList; with labels All, A, B, position 2 keeps
     * only items whose cat equals "B".
     */
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        if (categoryListForFilter.get(position).equals("All")){
            categoryListingAdapter.createDynamicLanguageList(combinedList)
            categoryListingAdapter.notifyDataSetChanged()
        }else{
            combinedListFilter.clear()
            combinedList.forEach {
                // Matching uses equals between the label and each item's category, so an item with
                // a null category never matches a named label.
                if (categoryListForFilter.get(position) == it.cat){
                    combinedListFilter.add(it)

                }

            }
            categoryListingAdapter.createDynamicLanguageList(combinedListFilter)
            categoryListingAdapter.notifyDataSetChanged()
        }

    }

    /**
     * Nothing to do here; the list last shown stays as it is.
     */
    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
}
