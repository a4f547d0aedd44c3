/*
 * Shows the detail of one inventory asset as a view pager with a bottom navigation bar, loading
 * the data through AssetDetailActivityPresenter. The companion's newIntent overloads write the
 * extras that onCreate reads back into fields before it builds the presenter. After subscribing,
 * the presenter reports back through onProgress, onNetworkError, onDataLoaded and onAssetDeleted.
 * Each loaded response sets the pager, the bottom navigation and its badges.
 */
package com.norrorix.atom.features.inventory.asset.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater

import com.norrorix.atom.AtomApplication
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ViewViewpagerBottomnavigationBinding
import com.norrorix.atom.foundation.exception.ResponseException
import com.norrorix.atom.foundation.extension.handleError
import com.norrorix.atom.foundation.extension.setIconBadgeById
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.view.activity.BaseActivity
import com.norrorix.atom.foundation.view.bottomnavigation.BottomNavigationBuilder
import com.norrorix.atom.foundation.view.bottomnavigation.HasBottomNavigationView
import com.norrorix.atom.foundation.view.viewpager.FragmentViewPagerBuilder
import com.norrorix.atom.foundation.view.viewpager.HasViewPager

import timber.log.Timber

class AssetDetailActivity : BaseActivity<ViewViewpagerBottomnavigationBinding>(),
        HasBottomNavigationView, HasViewPager, AssetDetailActivityPresenterContract.View {
    /**
     * Travels through the intent as its ordinal, so reordering the entries changes what
     * already-built intents mean.
     */
    enum class BarCodeLinkMode {
        Link, AddSubItemAndLink
    }

    override fun onCreateBottomNavigationView(): BottomNavigationBuilder {
        return BottomNavigationBuilder.Builder().withViewPager(R.id.viewPager).build()
    }

    override fun onCreateFragmentViewPager(): FragmentViewPagerBuilder {
        // Reads presenter, which is lateinit, so this must not run before onCreate assigns it or
        // it throws.
        return FragmentViewPagerBuilder.Builder().withAdapter(AssetDetailViewPagerAdapter(supportFragmentManager, presenter, barcodeLinkMode, barcode)).build()
    }

    override fun inflateLayout(layoutInflater: LayoutInflater): ViewViewpagerBottomnavigationBinding {
        return ViewViewpagerBottomnavigationBinding.inflate(layoutInflater)
    }

    lateinit var presenter: AssetDetailActivityPresenter
    var showSubItems = false
    var barcode: String? = null
    var barcodeLinkMode: BarCodeLinkMode? = null

    /**
     * Null link mode means an ordinary detail view with no barcode linking.
     */
    fun isBarcodeLinkMode(): Boolean = barcodeLinkMode != null

    override fun onCreate(savedInstanceState: Bundle?) {
        val id = intent.getStringExtra(PARAM_ID)
        // Falls back to 0 when the extra is absent; every newIntent overload puts it, though.
        val localId = intent.getLongExtra(PARAM_LOCALID, 0)
        barcode = intent.getStringExtra(PARAM_BARCODE)
        // The value -1, also sent for a null mode, maps to null; for example 1 maps to
        // AddSubItemAndLink. A value at or beyond the entry count throws.
        barcodeLinkMode = intent.getIntExtra(PARAM_BARCODE_LINKMODE, -1).let { if (it < 0) null else BarCodeLinkMode.entries[it] }

        showSubItems = intent.getBooleanExtra(PARAM_SHOW_SUB_ITEMS, false)

        val repository = (applicationContext as AtomApplication).repository
        presenter = AssetDetailActivityPresenter(this, repository, id, localId)

        Timber.d("inventory detail: id: $id, localId: $localId")

        // Extras and presenter are assigned before super.onCreate, so anything the base class
        // calls during creation can already read them.
        super.onCreate(savedInstanceState)

        binding.viewPager.allowTouch = false

        // Subscribes before the first load so the presenter has a view to report progress and
        // results to.
        presenter.subscribe(this)
        presenter.load(false)
    }

    override fun onDestroy() {
        presenter.unsubscribe()
        super.onDestroy()
    }

    override fun onProgress() {
        binding.progressView.setVisible(true)
        binding.viewPager.setVisible(false)
        binding.bottomNavigationView.setVisible(false)
    }

    override fun onNetworkError(error: ResponseException) {
        binding.progressView.setVisible(false)
        // The handler's boolean picks retry or exit: true reloads, false closes the screen.
        handleError(error) { if (it) presenter.load(false) else finish() }
    }

    override fun onDataLoaded(response: AssetDetailResponse) {
        //定義底部導航列menu
        val menu = binding.bottomNavigationView.menu
        // The menu is inflated only on the first load; later reloads keep it and skip the initial
        // page switch. Material is checked first, so a material root asset gets the material menu.
        if (menu.size() == 0) {
            when {
                response.asset.isMaterial -> binding.bottomNavigationView
                    .inflateMenu(R.menu.inventory_detail_material_bottom_nav_menu)
                response.asset.isRootAsset() -> binding.bottomNavigationView
                    .inflateMenu(R.menu.inventory_detail_bottom_nav_menu)
                else -> binding.bottomNavigationView
                    .inflateMenu(R.menu.inventory_detail_subitem_bottom_nav_menu)
            }
            // Page index 1 is taken as the sub-items page, and it is selected only once, on the
            // first load.
            if (showSubItems) binding.viewPager.currentItem = 1
        }
        binding.progressView.setVisible(false)
        binding.viewPager.setVisible(true)
        binding.bottomNavigationView.setVisible(true)
        //底部導航列顯示資料 badge
        displayBadgeOnBottomNavigation(response)
        //加載 content view binding.viewPager
        binding.viewPager.adapter?.notifyDataSetChanged()
    }

    override fun onAssetDeleted() {
        finish()
    }

    private fun displayBadgeOnBottomNavigation(response: AssetDetailResponse) {
        binding.bottomNavigationView.setIconBadgeById(
            R.id.navigation_info, response.isAttributesChanged() && response.asset.isRootAsset())
        binding.bottomNavigationView.setIconBadgeById(
            R.id.navigation_sub_items, response.isElementsChanged())
    }

    companion object {
        /**
         * Private, so only the third newIntent overload and the barcode overload set it.
         */
        private const val PARAM_SHOW_SUB_ITEMS = "showSubItems"
        const val PARAM_ID = "id"
        const val PARAM_LOCALID = "localId"
        const val PARAM_BARCODE = "barcode"
        const val PARAM_BARCODE_LINKMODE = "isLinkMode"

        fun newIntent(context: Context,
                      id: String?,
                      localId: Long): Intent {
            return Intent(context, AssetDetailActivity::class.java).apply {
                putExtra(PARAM_ID, id)
                putExtra(PARAM_LOCALID, localId)
            }
        }

        fun newIntent(context: Context,
                      id: String,
                      localId: Long,
                      barcode: String?,
                      barcodeMode: BarCodeLinkMode?): Intent {
            return Intent(context, AssetDetailActivity::class.java).apply {
                putExtra(PARAM_ID, id)
                putExtra(PARAM_LOCALID, localId)
                putExtra(PARAM_BARCODE, barcode)
                // A null mode is sent as -1, which onCreate turns back into null.
                putExtra(PARAM_BARCODE_LINKMODE, barcodeMode?.ordinal ?: -1)
                //連接零件且新增零件 -> 顯示零件頁面
                putExtra(PARAM_SHOW_SUB_ITEMS, barcodeMode === BarCodeLinkMode.AddSubItemAndLink)
            }
        }

        fun newIntent(context: Context,
                      id: String?,
                      localId: Long,
                      showSubItems: Boolean): Intent {
            return Intent(context, AssetDetailActivity::class.java).apply {
                putExtra(PARAM_ID, id)
                putExtra(PARAM_LOCALID, localId)
                putExtra(PARAM_SHOW_SUB_ITEMS, showSubItems)
            }
        }
    }
}
