/*
 * Builds the home screen. On create it checks for a VPN and then fetches remote config. For the
 * network country "in", it does so only once a latitude has passed a check; that latitude is
 * stored in the LOCATION preferences or found through a chain of permission, settings and
 * fused-location steps. A successful fetch runs loadUI, which wires data binding, the view model,
 * two list adapters sharing one interstitial and an auto-scrolling pager. A list click goes
 * through handleHomeAdapterClick and the ad to goToNextFunction. onUpdateRequired offers a package
 * download or a browser link, and request codes route permission and settings results back into
 * checkGpsLocation.
 */
package com.obtaria.uk.view

import android.Manifest
import android.app.Activity
import android.app.DownloadManager
import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.PowerManager
import android.provider.Settings
import android.telephony.TelephonyManager
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.MarginPageTransformer

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationListener
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.obtaria.uk.R
import com.obtaria.uk.databinding.ActivityMainBinding
import com.obtaria.uk.helper.AdmobIds
import com.obtaria.uk.helper.Helper
import com.obtaria.uk.helper.MyLocation
import com.obtaria.uk.helper.StaticData
import com.obtaria.uk.model.Repo
import com.obtaria.uk.model.pojo.Item
import com.obtaria.uk.view.adapters.HomeItemsAdapter
import com.obtaria.uk.view.listing_activity.CategoryListingActivity
import com.obtaria.uk.viewmodel.MainActivityVM
import com.obtaria.uk.viewmodel.adapterviewmodel.ViewPagerAdapter
import com.startapp.sdk.adsbase.StartAppAd

import java.util.Timer
import java.util.TimerTask

/**
 * Implements Repo.SetTitle, so titles arrive through onTitleUpdate. The location listener and the
 * Google API client callbacks all have empty bodies, so a location reaches this class only through
 * the tasks and callbacks that getDeviceLocation sets up.
 */
class MainActivity : AppCompatActivity() ,
        Repo.SetTitle,LocationListener,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    /**
     * Request code for the location permission dialog; onRequestPermissionsResult and
     * onActivityResult both compare against it.
     */
    private val MY_PERMISSIONS_REQUEST_LOCATION = 40
    /**
     * Request code for the location settings resolution started in checkGpsLocation; a RESULT_OK
     * under this code calls checkGpsLocation again.
     */
    private val GPS_PERMISSION_CODE = 100
    lateinit var mainBinding: ActivityMainBinding
    lateinit var mInterstitialAdForHomeAdapter: InterstitialAd
    lateinit var mainActivityVM: MainActivityVM
    val DELAY_MS :Long =500  //delay in milliseconds before task is to be executed
    val PERIOD_MS :Long = 3000// time in milliseconds between successive task executions.
    /**
     * Holds the single auto-scroll timer. loadUI cancels any earlier one before scheduling a new
     * one, and onDestroy cancels it so its thread stops posting page changes.
     */
    var timer: Timer? = null
    private lateinit var rvAdapter: HomeItemsAdapter
    private lateinit var rvAdapterHorizontal: HomeItemsAdapter
    /**
     * Index of the next page the auto-scroll will show; it wraps to 0 when it reaches the pager
     * adapter's item count.
     */
    var currentPage = 0
    /**
     * Set by onUpdateRequired; when true, the update dialog cannot be dismissed by back or outside
     * taps.
     */
    var forceUpdate = false
    var staticData:StaticData?=null
    lateinit var mProgressDialog: ProgressDialog
    var mWakeLock: PowerManager.WakeLock? = null
    /**
     * The last item clicked in either home list, kept so the interstitial's close callback can
     * open it after the ad.
     */
    lateinit var data:Item
    lateinit var firebaseStaticData :StaticData
    /**
     * Set by onTitleUpdate for index 3; categoryUrl below is set for index 2.
     */
    var newAddedUrl =""
    var categoryUrl =""
    lateinit var fusedLocationProviderClient: FusedLocationProviderClient
    lateinit var mLastKnownLocation:Location
    lateinit var sharedPreferences: SharedPreferences
    lateinit var sharedPreferencesEditor: SharedPreferences.Editor
    lateinit var locationCallback: LocationCallback
    /**
     * Location delivered by the MyLocation fallback in getDeviceLocation.
     */
    var loc: Location? = null
    lateinit var mFirebaseRemoteConfig:FirebaseRemoteConfig
    lateinit var googleApiClient: GoogleApiClient

    /**
     * Builds a ViewModelProvider.Factory that ignores the requested class and returns whatever f
     * produces, cast to T. This lets MainActivityVM take the activity as a constructor argument.
     * The provider keeps the created model in the activity's store, so f runs only when no
     * instance is stored yet.
     */
    private inline fun <VM : ViewModel> viewModelFactory(crossinline f: () -> VM) =
        object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(aClass: Class<T>): T = f() as T
        }

    /**
     * Reports whether a VPN transport is present. From API 23 it inspects only the active network.
     * On API 21–22 it walks every network and returns true at the first one with a VPN transport,
     * and below API 21 it always returns false. The non-null assertions throw when capabilities
     * come back null, and onCreate catches that and shows a connectivity toast.
     */
    fun vpnActive(context: Context) :Boolean{
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) return false
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            val activeNetwork = manager.getNetworkCapabilities(manager.activeNetwork)
            return activeNetwork!!.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
        } else {
            for (network in manager.allNetworks) {
                val activeNetwork = manager.getNetworkCapabilities(network)
                if (activeNetwork!!.hasTransport(NetworkCapabilities.TRANSPORT_VPN))
                    return true
            }
        }
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Hides the status bar before any content view is set.
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)

        try {
            // If the capability lookup throws, control lands in the catch, which only shows a
            // toast, so startup goes on with the steps below.
            if (vpnActive(this)){
                Toast.makeText(this, "Please turn of active VPN", Toast.LENGTH_LONG).show()
                finish()
            }
        } catch (ex: Exception) {
            Toast.makeText(this, "Please check internet", Toast.LENGTH_LONG).show()
        }
        mProgressDialog = ProgressDialog(this)
        // Shows the ad SDK's splash before the content loads.
        StartAppAd.showSplash(this, null)
        mFirebaseRemoteConfig = Firebase.remoteConfig
        // A zero minimum fetch interval makes every fetchAndActivate go to the server instead of
        // reusing an earlier fetch.
        val configSettings = remoteConfigSettings {
            minimumFetchIntervalInSeconds = 0
        }
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings)
        val telephonyManager = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // networkCountryIso is the lowercase ISO code of the registered network and is empty when
        // there is none; only "in" turns on the location gate below.
        val countryCode = telephonyManager.networkCountryIso

        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this)
        sharedPreferences = getSharedPreferences("LOCATION", Context.MODE_PRIVATE)
        // Stored latitude as text, written by getDeviceLocation or the MyLocation fallback; it is
        // empty until one of them has run.
        val latLong = sharedPreferences.getString("LAT_LONG", "")

       // For "in", data is loaded only once the stored latitude passes the check
       if (countryCode == "in") {
           // With a stored value, no permission or location request is made. If that value fails
           // the check, getDataFromFirebase is never called and the activity never gets a content
           // view.
           if (latLong!!.isNotEmpty()) {
               // Passes if the text contains "12." or the number is below 12. For example, "12.97"
               // passes by substring, "11.5" and "-3.2" pass by value, and "28.6" fails both
               // tests.
               if (latLong.contains("12.") || latLong?.toDouble()!! < 12) {
                   getDataFromFirebase()
               }
           } else {
               // No stored latitude yet, so the permission chain runs; that chain calls
               // getDataFromFirebase itself when the latitude it finds passes.
               checkLocationPermission()
           }
       } else{
           // Any other country, including an empty code, loads without a location step.
           getDataFromFirebase()
       }
    }

    /**
     * Fetches and activates remote config, then copies privacy_url into a new StaticData's baseUrl
     * and privacy_policy into the class-level StaticData field, and builds the UI. It can run more
     * than once, from onCreate and from any location callback that passes, and each successful run
     * calls loadUI again. A failed fetch only writes a log line and sets no content view.
     */
    fun getDataFromFirebase(){
        mFirebaseRemoteConfig
            .fetchAndActivate()
            .addOnCompleteListener({ task: Task<Boolean> ->
                if (task.isSuccessful) {
                    firebaseStaticData = StaticData()

                    val privacyUrl =  mFirebaseRemoteConfig.getString("privacy_url")
                    val privacyPolicy =  mFirebaseRemoteConfig.getString("privacy_policy")
                    firebaseStaticData.baseUrl = privacyUrl
                    Log.d("", "getDataFromFirebase: $privacyUrl")
                    // Kept on the class-level field that the privacy icon's click handler in
                    // loadUI reads.
                    StaticData.privacy_policy = privacyPolicy
                    loadUI(firebaseStaticData)
                } else {
                    Log.d(
                        "rxjava",
                        "UpdateChecker Fetch failed"
                    )
                }
            })
    }


    /**
     * Returns true when read access is already held or the API is below 23. Otherwise it starts a
     * permission request with code 3 and returns false at once, before the user has answered.
     */
    fun isReadStoragePermissionGranted(): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if ((checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED)
            ) {
                true
            } else {

                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), 3
                )
                false
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            true
        }
    }
    /**
     * Same pattern as the read check, for write access, with request code 2.
     */
    fun isWriteStoragePermissionGranted(): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if ((checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED)
            ) {
                true
            } else {

                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    2
                )
                false
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            true
        }
    }

    /**
     * Builds the whole screen. It is reached only after a remote config fetch succeeds, so until
     * then the activity shows no layout. Running it again replaces the layout, the binding, both
     * adapters, the interstitial and the auto-scroll timer.
     */
    fun loadUI(staticData: StaticData) {

        // Forces light mode for the whole app, whatever the system setting.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        mainBinding = DataBindingUtil.setContentView(this, R.layout.activity_main)

        // The factory hands this activity to MainActivityVM; on a later loadUI the provider
        // returns the stored instance instead of building a new one.
        mainActivityVM = ViewModelProvider(this, viewModelFactory {
            MainActivityVM(this)
        }).get(MainActivityVM::class.java)
        mainBinding.mainActivityVM = mainActivityVM
        mainBinding.imageView3.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                val i = Intent()
                // Opens the system list of downloads, where a file from autoUpdate can be found.
                i.action = DownloadManager.ACTION_VIEW_DOWNLOADS
                startActivity(i)
            }

        })
        mainBinding.imageViewShare.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                mainActivityVM.shareApp()
            }

        })

        mainBinding.imageView5.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // Does nothing until remote config has supplied a non-empty policy value.
                if (StaticData.privacy_policy.isNotEmpty()){
                    val i = Intent(this@MainActivity, WebViewActivity::class.java)
                    i.putExtra("URL",StaticData.privacy_policy)
                    startActivity(i)
                }
            }

        })

        // One interstitial is shared by both adapters; the vertical list's adapter is built with 0
        // and the horizontal recent list's adapter with 1.
        mInterstitialAdForHomeAdapter = InterstitialAd(this)
        rvAdapter = HomeItemsAdapter(this,0,mInterstitialAdForHomeAdapter
        )
        rvAdapterHorizontal = HomeItemsAdapter(this,1,mInterstitialAdForHomeAdapter
        )
        val pagerAdapter = ViewPagerAdapter()
        // The view model fills both adapters and the pager using staticData, and it also receives
        // this activity.
        mainActivityVM.getHomeData(rvAdapter,rvAdapterHorizontal,pagerAdapter,staticData,this)
        // When the ad closes, the stored item opens and a fresh ad request starts, so an ad may be
        // loaded in time for the next click.
        mInterstitialAdForHomeAdapter.setAdListener(object : AdListener(){
            override fun onAdClosed() {
                if (data != null) {
                    goToNextFunction(this@MainActivity,data)
                    val adRequest = AdRequest.Builder().build()
                    mInterstitialAdForHomeAdapter.loadAd(adRequest)
                }
            }
        })

        mainBinding.rvHome.layoutManager = LinearLayoutManager(this)
        mainBinding.rvHome.adapter = rvAdapter

        mainBinding.rvRecentAdded.layoutManager = LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false)
        mainBinding.rvRecentAdded.adapter = rvAdapterHorizontal

        val viewPager2 = mainBinding.cardviewHome
        // Turning off clipping and keeping three pages off screen lets neighbouring cards stay
        // drawn at the edges of the current one.
        viewPager2.clipToPadding = false
        viewPager2.clipChildren = false
        viewPager2.offscreenPageLimit = 3
        // A ViewPager2's first child is its internal RecyclerView; turning off its overscroll
        // removes the edge glow.
        viewPager2.getChildAt(0).overScrollMode = RecyclerView.OVER_SCROLL_NEVER
        val compositePageTransformer = CompositePageTransformer()
        // Adds a 40-pixel gap between adjacent pages.
        compositePageTransformer.addTransformer(MarginPageTransformer(40))

        viewPager2.setPageTransformer(compositePageTransformer)

        viewPager2.adapter = pagerAdapter

        //------------tablayoutwith viewpager2

        val tabLayout = mainBinding.tablayout



        // Makes one tab per pager page and keeps tab and page selection in sync; the empty
        // configure lambda leaves the tabs without text or icons.
        TabLayoutMediator(
            tabLayout,  //tablayout is an instance of TabLayout
            viewPager2) //viewPager2 is an instance of ViewPager2
        { tab: TabLayout.Tab, position: Int ->
        }.attach()


        // Handler() binds to the looper of the thread running loadUI, so the timer thread's posts
        // run the page change on that thread rather than on the timer thread.
        val handler = Handler()
        val update = Runnable {
            // Wraps before use. With 4 pages the shown sequence is 0, 1, 2, 3, 0 and so on, and
            // the post-increment leaves currentPage one ahead of the page just shown.
            if (currentPage == pagerAdapter.getItemCount()) {
                currentPage = 0
            }
            viewPager2.setCurrentItem(currentPage++, true)
        }

        // Cancelling first stops a repeat loadUI from leaving two timers driving the same pager.
        timer?.cancel()
        timer = Timer() // This will create a new Thread
        // First tick after 500 ms, then one every 3000 ms, each posting the update runnable to the
        // handler.
        timer!!.schedule(object : TimerTask() { // task to be scheduled
            override fun run() {
                handler.post(update)
            }
        }, DELAY_MS, PERIOD_MS)

    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the timer thread so it no longer posts page changes after the activity is gone.
        timer?.cancel()
    }


    /**
     * Handles a click on a home list item. It saves the item for the ad close callback and ends
     * the whole task if Helper reports a VPN. Next it may show a second network's ad, then either
     * shows a loaded interstitial, leaving navigation to onAdClosed, or navigates at once. With
     * AdMob off, or no ad loaded yet, the user goes straight to goToNextFunction.
     */
    fun handleHomeAdapterClick(data: Item) {
        this.data = data
        if (Helper.vpnActive(this)){
            finishAffinity()
            return
        }
        // This ad is shown in addition to the interstitial logic below, not in place of it.
        if (AdmobIds.isStartappEnabled){
            StartAppAd.showAd(this);
        }
        if (mInterstitialAdForHomeAdapter ==null){
            mInterstitialAdForHomeAdapter = InterstitialAd(this)
            mInterstitialAdForHomeAdapter.adUnitId = AdmobIds.fullscreenIdOne
        }
        if (AdmobIds.isAdmobEnabled){
            if (mInterstitialAdForHomeAdapter.isLoaded) {
                mInterstitialAdForHomeAdapter.show()
            }else{
                goToNextFunction(this,data)
            }
        }else{
            goToNextFunction(this,data)
        }
    }

    /**
     * Picks the destination from loadType, compared in lower case against the whole pattern. "Web"
     * becomes "web", matches, and opens WebViewActivity with header_url set from the item's
     * header. "JSON", or any other value, opens CategoryListingActivity. Either way, the URL extra
     * comes from the check below.
     */
    fun goToNextFunction(context: Context,  data: Item){
        var myIntent = Intent(context, CategoryListingActivity::class.java)
        if (data.loadType.isNotEmpty() &&
            data.loadType.toLowerCase().matches(("WEB").toLowerCase().toRegex())
        ){
            myIntent = Intent(context, WebViewActivity::class.java)
            myIntent.putExtra("header_url" ,data.header)
        }  else if (data.loadType.isNotEmpty() &&
            data.loadType.toLowerCase().matches(("JSON").toLowerCase().toRegex())
        ){
            myIntent = Intent(context, CategoryListingActivity::class.java)

        }

        if (data.webUrl.length==0){

            myIntent.putExtra("URL",mainActivityVM.newAddedUrl)
        }else{
            myIntent.putExtra("URL" ,data.webUrl)
        }

        // The given context starts the activity; both callers here pass this activity.
        context.startActivity(myIntent)
    }



    /**
     * Leaves loading of the full-screen ad to the view model.
     */
    fun loadFullScreenAdmob() {
        mainActivityVM.loadFullScreenAd()
    }

    /**
     * Sets the unit ID and requests an ad into the shared interstitial; handleHomeAdapterClick
     * shows it only once isLoaded is true.
     */
    fun loadFullScreenAdForRvAdapterClick(){
        mInterstitialAdForHomeAdapter.adUnitId = AdmobIds.fullscreenIdOne
        val adRequest = AdRequest.Builder().build()
        mInterstitialAdForHomeAdapter.loadAd(adRequest)
    }


    /**
     * Empty body, so a call has no effect; noUpdateNotRequired below is the same.
     */
    fun underMaintenance(underMaintenance: Boolean) {

    }

    fun noUpdateNotRequired() {

    }

    /**
     * Stores the force flag and shows the update dialog. With forceUpdate true the dialog cannot
     * be cancelled, so only its two buttons close it.
     */
    fun onUpdateRequired(
        forceUpdate: Boolean,
        updateUrl: String?,
        update_title: String?,
        update_des: String?
    ) {
      this.forceUpdate =forceUpdate
        onShowUpdate(forceUpdate,updateUrl,update_title,update_des)
    }

    /**
     * Asks for storage read and write access first, without waiting for the answers, then shows
     * the dialog. "Auto update" passes the URL to autoUpdate, and "Update manually" opens the URL
     * with whatever app handles ACTION_VIEW.
     */
    private fun onShowUpdate(
        forceUpdate: Boolean,
        updateUrl: String?,
        update_title: String?,
        update_des: String?
    ) {
        isReadStoragePermissionGranted()
        isWriteStoragePermissionGranted()
        val dialog = AlertDialog.Builder(this)
            .setTitle(update_title)
            .setMessage(update_des)
            .setCancelable(!forceUpdate)
            .setPositiveButton("Auto update",
                DialogInterface.OnClickListener { dialog, which ->
                    autoUpdate(updateUrl)
                }).setNeutralButton("Update manually",
                DialogInterface.OnClickListener { dialog, which ->
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse(updateUrl)
                    startActivity(intent)
                }).create()

        dialog.show()
    }


    /**
     * Prepares a non-cancelable indeterminate progress dialog and a partial wake lock, then
     * downloads through Helper. On API 26 and above without the install-unknown-apps grant, it
     * only opens that settings screen with code 1234 and starts no download, so the user must pick
     * auto update again after granting.
     */
    fun autoUpdate(updateapk: String?) {
        mProgressDialog.setMessage("Downloading update ...")
        mProgressDialog.setIndeterminate(true)
        mProgressDialog.setCancelable(false)
        val pm = getSystemService(Context.POWER_SERVICE)
        mWakeLock = (pm as PowerManager).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, javaClass.name)
        // 10 * 60 * 1000 = 600,000 ms, after which the system releases the lock by itself.
        mWakeLock!!.acquire(10 * 60 * 1000L)
        Toast.makeText(this,"You can find downloded file on Downloads folder",Toast.LENGTH_SHORT).show()
        Toast.makeText(this,"If auto  update fails , try Manual Download ",Toast.LENGTH_SHORT).show()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (!packageManager.canRequestPackageInstalls()) {
                Toast.makeText(this,"Please enable install from Unknown Source",Toast.LENGTH_SHORT).show()
                startActivityForResult(
                    Intent(
                        Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                        Uri.parse(String.format("package:%s", packageName))
                    ), 1234
                )
            } else {
                // The download and progress dialog start only when Helper reports download
                // permission; otherwise nothing more happens here.
                if (Helper.hasPermissionToDownload(this)) {
                    Helper.download(this, updateapk)
                    mProgressDialog.show()
                }
            }
        } else {
            if (Helper.hasPermissionToDownload(this)) {
                Helper.download(this, updateapk)
                mProgressDialog.show()
            }
        }

    }

    /**
     * Callback from Repo.SetTitle. Index 2 stores the text as categoryUrl and index 3 as
     * newAddedUrl; other indexes are ignored.
     */
    override fun onTitleUpdate(index: Int, title: String) {
        when (index) {
            2 ->  {
                categoryUrl =title
            }

            3 ->{
                newAddedUrl = title
            }
        }
    }

    /**
     * With fine location already granted, it goes straight to the settings check. Otherwise it
     * requests the permission, first showing an explanation dialog when the system says a
     * rationale is due. The answer comes back to onRequestPermissionsResult under
     * MY_PERMISSIONS_REQUEST_LOCATION.
     */
    private fun checkLocationPermission() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION)
            == PackageManager.PERMISSION_GRANTED
        ) {
            checkGpsLocation()
        }else if(ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    this,
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
            ) {
                // Show an explanation to the user *asynchronously* -- don't block
                // this thread waiting for the user's response! After the user
                // sees the explanation, try again to request the permission.
                android.app.AlertDialog.Builder(this)
                    .setTitle("Location Permission Needed")
                    .setMessage("This app needs the Location permission, please accept to use location functionality")
                    .setPositiveButton("OK",
                        DialogInterface.OnClickListener { dialog, which -> //Prompt the user once explanation has been shown
                            ActivityCompat.requestPermissions(
                                this,
                                arrayOf<String>(Manifest.permission.ACCESS_FINE_LOCATION),MY_PERMISSIONS_REQUEST_LOCATION
                            )
                        })
                    .create()
                    .show()
            } else {
                // No explanation needed, we can request the permission.
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf<String>(Manifest.permission.ACCESS_FINE_LOCATION),
                    MY_PERMISSIONS_REQUEST_LOCATION
                )
            }
        }
    }

    /**
     * Runs again after each permission or settings result, so it first disconnects any earlier
     * client before building a new one. It then asks the settings client whether high-accuracy
     * location (30 s interval, 5 s fastest) can be met. On success it reads the device location;
     * on a resolvable failure it shows the system dialog, whose answer returns under
     * GPS_PERMISSION_CODE.
     */
    private fun checkGpsLocation() {
        if (::googleApiClient.isInitialized) googleApiClient.disconnect()
        googleApiClient = GoogleApiClient.Builder(this)
            .addApi(LocationServices.API)
            .addConnectionCallbacks(this)
            .addOnConnectionFailedListener(this).build()
        googleApiClient.connect()
        val locationRequest = LocationRequest.create()
        locationRequest.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        locationRequest.interval = 30 * 1000
        locationRequest.fastestInterval = 5 * 1000
        val builder =
            LocationSettingsRequest.Builder().addLocationRequest(locationRequest)
        builder.setAlwaysShow(true)
        val result =
            LocationServices.getSettingsClient(this@MainActivity)
                .checkLocationSettings(builder.build())
        // Both listeners are tied to this activity, so they are removed when it stops.
        result.addOnSuccessListener(
            this@MainActivity,
            object : OnSuccessListener<LocationSettingsResponse> {
                override fun onSuccess(locationSettingsResponse: LocationSettingsResponse) {

                    getDeviceLocation()
                }
            })
        result.addOnFailureListener(
            this@MainActivity,
            object : OnFailureListener {
                override fun onFailure(e: Exception) {
                    // Failures that cannot be resolved end the location chain here with no
                    // message.
                    if (e is ResolvableApiException) {
                        e.startResolutionForResult(
                            this@MainActivity,
                            GPS_PERMISSION_CODE
                        )
                    }
                }
            })
    }

    /**
     * Reads the fused provider's cached location. When a fix is present, it is stored under
     * LOCATION/LAT_LONG and tested with the same latitude rule as onCreate. The else branch
     * instead requests updates, stores and tests the first one, then unregisters. Any exception
     * thrown in the try falls back to MyLocation. Only a passing latitude leads to
     * getDataFromFirebase; a failing one is stored, and the chain stops.
     */
    private fun getDeviceLocation() {
        val locationResult: Task<Location>

        locationResult = fusedLocationProviderClient.getLastLocation()

        locationResult.addOnCompleteListener(object : OnCompleteListener<Location> {

            override fun onComplete(task: Task<Location>) {
                // An unsuccessful task ends here without storing anything or loading the UI.
                if (task.isSuccessful()) {
                    try {
                        mLastKnownLocation = task.getResult()


                        if (mLastKnownLocation != null) {
                            sharedPreferencesEditor =
                                getSharedPreferences(
                                    "LOCATION",
                                    Context.MODE_PRIVATE
                                ).edit()

                            sharedPreferencesEditor.putString(
                                "LAT_LONG",
                                mLastKnownLocation.latitude.toString()
                            )
                            sharedPreferencesEditor.apply()

                            // For latitude 12.97 the text contains "12." and passes; for 15.3 both
                            // tests fail, so the value is stored but the UI does not load.
                            if (mLastKnownLocation.latitude.toString()
                                    .contains("12.") || mLastKnownLocation.latitude < 12
                            ) {
                                getDataFromFirebase()
                            }

                        } else {
                            val locationRequest =
                                LocationRequest.create()
                            locationRequest.setInterval(1000)
                            locationRequest.fastestInterval = 5000
                            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                            locationCallback = object : LocationCallback() {
                                override fun onLocationResult(locationResult: LocationResult) {
                                    super.onLocationResult(locationResult)
                                    mLastKnownLocation = locationResult.getLastLocation()
                                    sharedPreferencesEditor =
                                        getSharedPreferences(
                                            "LOCATION",
                                            Context.MODE_PRIVATE
                                        ).edit()

                                    sharedPreferencesEditor.putString(
                                        "LAT_LONG",
                                        mLastKnownLocation.latitude.toString()
                                    )
                                    sharedPreferencesEditor.apply()
                                    if (mLastKnownLocation.latitude.toString()
                                            .contains("12.") || mLastKnownLocation.latitude < 12
                                    ) {
                                        getDataFromFirebase()
                                    }


                                    // Unregistering after the first result makes this a single
                                    // fix; the stored value then lets later launches skip the
                                    // location chain.
                                    fusedLocationProviderClient.removeLocationUpdates(
                                        locationCallback
                                    )
                                }
                            }

                            // A null looper delivers the callback on the calling thread's looper.
                            fusedLocationProviderClient.requestLocationUpdates(
                                locationRequest,
                                locationCallback,
                                null
                            )
                        }
                    } catch (ex: Exception) {
                        // Fallback when the try block throws. MyLocation hands a location to
                        // gotLocation, which stores it and tests it like the other paths.
                        val locationResult: MyLocation.LocationResult =
                            object : MyLocation.LocationResult() {
                                override fun gotLocation(location: Location) {
                                    loc = location
                                    println("Latitude: ${loc!!.latitude}")
                                    println("Longitude: ${loc!!.longitude}")
                                    sharedPreferencesEditor =
                                        getSharedPreferences(
                                            "LOCATION",
                                            Context.MODE_PRIVATE
                                        ).edit()
                                    sharedPreferencesEditor.putString(
                                        "LAT_LONG",
                                        loc!!.latitude.toString()
                                    )
                                    sharedPreferencesEditor.apply()

                                    if (loc!!.latitude.toString()
                                            .contains("12.") || loc!!.latitude < 12
                                    ) {
                                        getDataFromFirebase()
                                    }
                                }
                            }
                        val myLocation = MyLocation()
                        myLocation.getLocation(this@MainActivity, locationResult)
                    }

                }
            }
        })

    }

    /**
     * Returns the provider's cached last location if that provider is enabled, and null otherwise.
     * An unknown provider name is caught, logged and also gives null. It reads only the cache and
     * never starts a new fix.
     */
    private fun getLocationByProvider(provider: String, ctxt: Context): Location? {
        var location: Location? = null
        val locationManager = ctxt.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        try {
            /** Fetch cached location information from location manager  */
            if (locationManager.isProviderEnabled(provider)) {
                location = locationManager.getLastKnownLocation(provider)
            }
        } catch (iae: IllegalArgumentException) {
            /** Log if an invalid provider was supplied  */
            Log.i(
                "New Location Receiver",
                "Cannot access Provider $provider"
            )
        }
        return location
    }



    /**
     * The listener and client callbacks here have empty bodies, so connecting the client in
     * checkGpsLocation triggers nothing in this class.
     */
    override fun onLocationChanged(p0: Location) {

    }

    override fun onConnected(p0: Bundle?) {

    }

    override fun onConnectionSuspended(p0: Int) {

    }

    override fun onConnectionFailed(p0: ConnectionResult) {

    }
    /**
     * Routes permission answers by request code. A denied location answer stops the chain and
     * leaves the screen without content, while a grant restarts checkGpsLocation with a waiting
     * toast. The 1234 branch only queries the install grant and discards the result.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        if (requestCode == 1234) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                packageManager.canRequestPackageInstalls()
            }


        }
        if (requestCode == MY_PERMISSIONS_REQUEST_LOCATION) {
            // firstOrNull is null when grantResults is empty, as with an interrupted request, and
            // that case returns just as a denial does.
            if (grantResults.firstOrNull() != PackageManager.PERMISSION_GRANTED) return

            checkGpsLocation()
            Toast.makeText(
                this@MainActivity,
                "Please wait a while...",
                Toast.LENGTH_LONG
            ).show()
        } else if (requestCode == GPS_PERMISSION_CODE) {
            checkGpsLocation()
        }
    }

    /**
     * Compares the given package name with this app's own. When they differ and the other package
     * is installed, it shows the removal dialog; when it is missing, it only logs. Passing this
     * app's own name does nothing.
     */
    fun unInstallOldApp(packageToDelete: String) {
        try {
            val packageManager: PackageManager = getPackageManager()
            var packageInfo: PackageInfo =
                packageManager.getPackageInfo(getPackageName(),  /* no flags */0)
            val installedApp: String = packageInfo.packageName
            if (installedApp != packageToDelete) {
                if (isAppAvailable(packageToDelete)) {
                    oldVersionUninstallDialog(packageToDelete)
                } else {
                    Log.d(
                        "TAG",
                        "unInstallOldApp: not found  this app   $installedApp  uninstall app :- $packageToDelete"
                    )
                }
            }
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

    }

    /**
     * A package counts as present when getPackageInfo finds it; NameNotFoundException gives false.
     */
    fun isAppAvailable(appName: String?): Boolean {
        val pm: PackageManager = packageManager
        try {
            pm.getPackageInfo(appName!!, 0)
            return true
        } catch (e: PackageManager.NameNotFoundException) {
        }
        return false
    }

    /**
     * Non-cancelable dialog whose only button starts the system uninstall flow for the package. On
     * API 28 and above it uses ACTION_UNINSTALL_PACKAGE and asks for a result under code 1; below
     * that it uses ACTION_DELETE without a result.
     */
    fun oldVersionUninstallDialog(uninstallPackage: String) {
        AlertDialog.Builder(this).setTitle("Old Version Detected")
            .setMessage("Please click remove to continue").setCancelable(false)
            .setPositiveButton("Remove", object:DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface?, which: Int) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        val intent: Intent = Intent(Intent.ACTION_UNINSTALL_PACKAGE)
                        intent.data = Uri.parse("package:$uninstallPackage")
                        intent.putExtra(Intent.EXTRA_RETURN_RESULT, true)
                        startActivityForResult(intent, 1)
                    } else {
                        val intent: Intent = Intent(Intent.ACTION_DELETE)
                        intent.data = Uri.parse("package:$uninstallPackage")
                        startActivity(intent)
                    }
                }
            }).show()
    }

    /**
     * Results from the settings resolution come back here. The GPS code retries checkGpsLocation
     * only when the user accepted, so a refusal ends the location chain. Codes 1 and 1234 fall
     * through without action.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.d("before", "onActivityResult: ")
        if (requestCode == MY_PERMISSIONS_REQUEST_LOCATION) {

            checkGpsLocation()
        } else if (requestCode == GPS_PERMISSION_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                checkGpsLocation()
            }
        }
    }
}
