/*
 * Shows the article list screen. It sets up the toolbar as the action bar, routes back and up
 * navigation through the parent fragment manager, and fills a RecyclerView from
 * ArticleViewModel.articles. Tapping a row replaces home_main_content_view with a DetailFragment
 * for that article's id and adds the transaction to the back stack; back and up later pop that
 * entry. Swipe-to-refresh calls viewModel.refresh, and the spinner is cleared when
 * showRefreshEvent emits false.
 */
package com.seldedex.ma2.view.alba

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.seldedex.ma2.Const
import com.seldedex.ma2.R
import com.seldedex.ma2.databinding.FragmentArticleBinding
import com.seldedex.ma2.util.needsRefresh

class ArticleFragment: Fragment(R.layout.fragment_article) {

    private var _binding: FragmentArticleBinding? = null
    /**
     * _binding is assigned in onCreateView; reading binding before that throws.
     */
    private val binding: FragmentArticleBinding  get() = _binding!!

    /**
     * Lazy because requireActivity throws until the fragment is attached. The view model is scoped
     * to this fragment, not to the activity.
     */
    private val viewModel: ArticleViewModel by lazy {
        val viewModelFactory = ArticleViewModel.Factory(requireActivity().application)
        ViewModelProvider(this, viewModelFactory)[ArticleViewModel::class.java]
    }

    companion object {
        @JvmStatic
        fun newInstance(): ArticleFragment {
            return ArticleFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentArticleBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.title = getString(R.string.alba_list_title)
        val activity = requireActivity()
        if(activity is AppCompatActivity) {
            activity.setSupportActionBar(binding.toolbar)
            activity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
            // Back pops this fragment's back stack entry; without one (ArticleActivity) it is passed
            // on, so the activity closes. Bound to viewLifecycleOwner, so the callback goes away
            // with the view.
            val callback = object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (parentFragmentManager.backStackEntryCount > 0) {
                        parentFragmentManager.popBackStack()
                    } else {
                        // Disabling this callback before dispatching lets the dispatcher reach the
                        // next callback or the activity's default handling instead of calling back
                        // into this one. The callback is re-enabled for the next press.
                        isEnabled = false
                        activity.onBackPressedDispatcher.onBackPressed()
                        isEnabled = true
                    }
                }
            }
            activity.onBackPressedDispatcher.addCallback(viewLifecycleOwner, callback)
        }
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {

            }
            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                when(menuItem.itemId) {
                    android.R.id.home -> {
                        // The toolbar's up arrow pops the same parent back stack that a row tap
                        // pushes onto.
                        parentFragmentManager.popBackStack()
                    }
                    else -> {

                    }
                }
                return true
            }
        }, viewLifecycleOwner)

        // Lets LiveData used in the layout's binding expressions update the views.
        binding.lifecycleOwner = this

        val adapter = ArticleAdapter(ArticleAdapter.ArticleClickListener {
            // it.id becomes the DetailFragment's argument. addToBackStack(null) creates the entry
            // that back and up pop to return to this list.
            parentFragmentManager.beginTransaction()
                .replace(R.id.home_main_content_view, DetailFragment.newInstance(it.id))
                .addToBackStack(null)
                .commit()
        })
        binding.recyclerView.adapter = adapter
        // Observing with viewLifecycleOwner removes the observers with each view.
        viewModel.articles.observe(viewLifecycleOwner) {
            adapter.submitList(it)
        }
        binding.swipeRefresh.setOnRefreshListener { viewModel.refresh() }
        viewModel.showRefreshEvent.observe(viewLifecycleOwner) {
            // Only false is acted on. A true value does not set isRefreshing, so the spinner
            // appears only when the swipe gesture itself starts it.
            if(!it) {
                binding.swipeRefresh.isRefreshing = false
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Checked on every resume, so coming back to the list can reload articles when
        // needsRefresh returns true.
        if(needsRefresh(Const.KEY_ARTICLE_REFRESH_TIME)) {
            viewModel.refresh()
        }
    }
}
