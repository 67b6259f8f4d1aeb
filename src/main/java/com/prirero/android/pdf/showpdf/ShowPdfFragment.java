/*
 * Shows a PDF from a content Uri on top of the PSPDFKit PdfFragment, and adds a thumbnail bar, a
 * thumbnail grid, a modular search view, contextual annotation and text-selection toolbars and a
 * themed action-bar toolbar to the fragment's view. Callers build the arguments with
 * newBundleWithPdfFileUriAndNavDoc, which also keeps the page configuration in a static field that
 * the document-setting methods later read. Lifecycle events, back presses and toolbar clicks go to
 * a PdfHostCallbacks presenter, which drives the screen back through the PdfView methods. The
 * views are built in onViewCreated, and the presenter is first told the view is ready in onStart,
 * after they exist.
 */
package com.prirero.android.pdf.showpdf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.navigation.fragment.NavHostFragment;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.ActionBar;
import androidx.core.view.OneShotPreDrawListener;

import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.configuration.PdfConfiguration;
import com.pspdfkit.configuration.page.PageFitMode;
import com.pspdfkit.configuration.page.PageLayoutMode;
import com.pspdfkit.configuration.page.PageScrollDirection;
import com.pspdfkit.document.DocumentSource;
import com.pspdfkit.document.PdfDocument;
import com.pspdfkit.document.providers.ContentResolverDataProvider;
import com.pspdfkit.document.search.SearchResult;
import com.pspdfkit.listeners.DocumentListener;
import com.pspdfkit.ui.PdfFragment;
import com.pspdfkit.ui.PdfThumbnailBar;
import com.pspdfkit.ui.PdfThumbnailGrid;
import com.pspdfkit.ui.inspector.PropertyInspectorCoordinatorLayout;
import com.pspdfkit.ui.inspector.annotation.AnnotationCreationInspectorController;
import com.pspdfkit.ui.inspector.annotation.AnnotationEditingInspectorController;
import com.pspdfkit.ui.inspector.annotation.DefaultAnnotationCreationInspectorController;
import com.pspdfkit.ui.inspector.annotation.DefaultAnnotationEditingInspectorController;
import com.pspdfkit.ui.search.PdfSearchView;
import com.pspdfkit.ui.search.PdfSearchViewModular;
import com.pspdfkit.ui.search.SearchResultHighlighter;
import com.pspdfkit.ui.special_mode.controller.AnnotationCreationController;
import com.pspdfkit.ui.special_mode.controller.AnnotationEditingController;
import com.pspdfkit.ui.special_mode.controller.TextSelectionController;
import com.pspdfkit.ui.special_mode.manager.AnnotationManager;
import com.pspdfkit.ui.special_mode.manager.TextSelectionManager;
import com.pspdfkit.ui.toolbar.AnnotationCreationToolbar;
import com.pspdfkit.ui.toolbar.AnnotationEditingToolbar;
import com.pspdfkit.ui.toolbar.TextSelectionToolbar;
import com.pspdfkit.ui.toolbar.ToolbarCoordinatorLayout;
import com.pspdfkit.utils.PdfUtils;
import com.prirero.android.R;
import com.prirero.android.PrireRoActivity;
import com.prirero.android.helpers.ThemeHelper;
import com.prirero.android.models.navdoc.DocumentNavDoc;
import com.prirero.android.models.navdoc.NavDoc;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import common.PdfToolbar;
import common.PdfToolbarContract;
import common.ServiceLocator;
import o.AnnotationToolbarPresenter;
import o.EditClickListener;
import o.GridClickListener;
import o.PdfHostCallbacks;
import o.PdfView;
import o.QnAClickListener;
import o.SearchClickListener;

/**
 * Serves as the presenter's view, receiving show, hide, enable and binding calls, and as the
 * listener of the custom PdfToolbar, whose clicks it passes back to the presenter.
 */
public class ShowPdfFragment
		extends PdfFragment
		implements PdfView,
		PdfToolbarContract.Listener {

	/**
	 * Static, so every instance shares it. Each call of the bundle factory replaces it, and it
	 * stays null until the factory first runs, in which case the setXDocument methods do nothing.
	 */
	private static PdfConfiguration pspdfConfiguration;

	/**
	 * onCreate casts the value stored under this key to DocumentNavDoc, so the NavDoc passed to
	 * the factory must be that subtype or null.
	 */
	static final String NAV_DOCUMENT_ARG = "nav_document_arg";

	// Title of the toolbar
	private String toolbarTitle;

	/**
	 * The Uri stored under this key builds the document source in onCreate and is also the stream
	 * attached when sharing.
	 */
	static final String PDF_FILE_URI_ARG = "pdf_file_uri_arg";
	private Uri pdfFileUri;

	// PSPDFKit argument keys
	static final String PSPDFKIT_P_ARG = "PSPDFKit.P";
	static final String PSPDFKIT_CONTENT_SIGNATURES_ARG =
			"PSPDFKit.ContentSignatures";
	/**
	 * The object put under this key is the same one held in the static field, so the bundle and
	 * the thumbnail and search views use one set of page settings.
	 */
	static final String PSPDFKIT_CONFIGURATION_ARG =
			"PSPDFKit.Configuration";

	// Receives the lifecycle events and the user's actions
	private PdfHostCallbacks userActionsListener;

	/**
	 * Creates the fragment arguments with the PDF file Uri to display and its navigation document.
	 * @param pdfFileUriToDisplay The Uri of the PDF file to display as content
	 * @param navigationDocument The navigation document of the PDF
	 * @return A bundle with the PDF file Uri and navigation document as required fragment arguments
	 */
	public static Bundle newBundleWithPdfFileUriAndNavDoc(final Uri pdfFileUriToDisplay,
	                                                      final NavDoc navigationDocument) {

		// Cache the PSPDFKit configuration object for re-use
		final PdfConfiguration.Builder builder = new PdfConfiguration.Builder();
		// Pages scroll horizontally, one page at a time, fitted to the screen.
		builder.scrollDirection(PageScrollDirection.HORIZONTAL);
		builder.layoutMode(PageLayoutMode.SINGLE);
		builder.fitMode(PageFitMode.FIT_TO_SCREEN);
		// Only highlight and note types may be edited.
		final List<AnnotationType> annotationTypes =
				Arrays.asList(AnnotationType.HIGHLIGHT, AnnotationType.NOTE);
		// Limits editing to the two listed annotation types.
		builder.editableAnnotationTypes(annotationTypes);
		// Built and stored statically before it goes into the bundle, so later document-setting
		// calls use the most recently built configuration, whichever call of the factory built it.
		pspdfConfiguration = builder.build();

		final Bundle arguments = new Bundle();
		// Both list entries are put with a null value, so the keys exist in the bundle but carry
		// no list.
		arguments.putStringArrayList(PSPDFKIT_P_ARG, null);
		arguments.putStringArrayList(PSPDFKIT_CONTENT_SIGNATURES_ARG, null);
		arguments.putParcelable(PSPDFKIT_CONFIGURATION_ARG, pspdfConfiguration);
		// A null navigation document is allowed here; onCreate then passes null to the presenter.
		arguments.putSerializable(NAV_DOCUMENT_ARG, navigationDocument);
		arguments.putParcelable(PDF_FILE_URI_ARG, pdfFileUriToDisplay);
		// False when there is no navigation document, otherwise whatever the document reports.
		// This key is a string literal, unlike the other argument keys.
		arguments.putBoolean("fullscreen",
		            navigationDocument != null && navigationDocument.isFullscreen());

		return arguments;
	}

	// Thumbnail bar and grid
	private PdfThumbnailGrid pspdfThumbnailGrid;
	private PdfThumbnailBar pspdfThumbnailBar;
	// Search view
	private PdfSearchViewModular pspdfSearchViewModular;
	// Highlights the search results
	private SearchResultHighlighter highlighter;

	// Various toolbars we need
	private Toolbar toolbar;
	/**
	 * Created only in the no-argument addToolbar, so it stays null until the presenter asks for
	 * the toolbar; every button enable and disable method needs it set first.
	 */
	private PdfToolbar pdfToolbar;
	/**
	 * Kept so removeToolbar can detach the button row from whatever parent the action bar gave it.
	 */
	private View actionBarButtonView;
	/**
	 * Holds whichever contextual toolbar is currently bound; isCreationViewVisible checks what it
	 * displays.
	 */
	private ToolbarCoordinatorLayout toolbarCoordinatorLayout;
	private AnnotationCreationToolbar annotationCreationToolbar;
	private AnnotationEditingToolbar annotationEditingToolbar;
	private TextSelectionToolbar textSelectionToolbar;

	// Annotation inspectors
	private AnnotationEditingInspectorController annotationEditingInspectorController;
	private AnnotationCreationInspectorController annotationCreationInspectorController;

	/**
	 * Read only when an annotation creation controller is bound, so a change takes effect on the
	 * next bind, not at once.
	 */
	private boolean isTextHighlightEnabled;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// getArguments() must be non-null here, so the fragment has to be created with the bundle
		// from newBundleWithPdfFileUriAndNavDoc.
		userActionsListener =
            new AnnotationToolbarPresenter(this,
		            (DocumentNavDoc) getArguments().getSerializable(NAV_DOCUMENT_ARG));

		pdfFileUri = getArguments().getParcelable(PDF_FILE_URI_ARG);

		// The PDF is read through the content resolver from the Uri and set as the custom source
		// in onCreate, before the view exists.
		final ContentResolverDataProvider data =
			new ContentResolverDataProvider(pdfFileUri);
			setCustomPdfSource(new DocumentSource(data));

	}

	@Override
	public void onActivityCreated(@Nullable final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Tied to the view lifecycle owner, so the callback is removed when the view is destroyed
		// and added again when the view is recreated.
		requireActivity().getOnBackPressedDispatcher()
				.addCallback(getViewLifecycleOwner(),
						new OnBackPressedCallback(true) {
							@Override
							public void handleOnBackPressed() {
								// The presenter gets the back press first; the fragment navigates
								// up only when it returns false.
								if (!userActionsListener.onBackPressed()) {
									NavHostFragment.findNavController(ShowPdfFragment.this)
											.navigateUp();
								}
							}
						});

	}

	@Override
	public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Order matters: views added later draw on top, so the thumbnail bar is lowest and the
		// search view highest. addToolbar must also run before addSearchView, because the search
		// view's pre-draw listener reads the toolbar field.
		addBottomThumbnailBar(view);
		addThumbnailGrid(view);
		addToolbarCoordinator(view);
		addToolbar(view);
		addSearchView(view);

		// Paints the container behind the pages with the platform's light background.
		view.setBackgroundColor(getResources().getColor(android.R.color.background_light));

		// we have an options menu in here
		setHasOptionsMenu(true);
	}

	private void addToolbar(@NonNull final View pdfContainerView) {
		// Inflated without a parent, so the layout's root params are dropped and replaced by the
		// FrameLayout params below.
		toolbar =
            (Toolbar) getLayoutInflater().inflate(R.layout.toolbar_fragment, null);
		toolbar.setId(R.id.fragment_toolbar_id);

		// Reads navigation_bar.background_color from the default theme; path() on a missing key
		// yields a missing node instead of null, so the chain does not throw.
		final String colorString = ThemeHelper.getInstance()
		                         .loadTheme()
		                         .getDefault()
                                 .path("navigation_bar")
		                         .path("background_color").asText();
		final Number color = ThemeHelper.getInstance()
		                         .parseColorOrNull(colorString);
		// When no color is parsed, the toolbar keeps the background from its layout.
		if (color != null) {
			toolbar.setBackgroundColor(color.intValue());
		}

		final FrameLayout.LayoutParams toolbarParams =
            new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
		                         ViewGroup.LayoutParams.WRAP_CONTENT);
		toolbarParams.gravity = Gravity.TOP;
		((ViewGroup) pdfContainerView).addView(toolbar, toolbarParams);

		// Setup toolbar as activity's action bar
		((PrireRoActivity) requireActivity()).setSupportActionBar(toolbar);
	}

	private void addBottomThumbnailBar(@NonNull final View pdfContainerView) {
		// Setup thumbnail bar
		pspdfThumbnailBar = new PdfThumbnailBar(requireContext());
		pspdfThumbnailBar.setId(R.id.pspdf_thumbnailbar_id);
		// Full width and content height, pinned to the bottom edge by the gravity set next.
		final ViewGroup.LayoutParams thumbnailBarParams =
				new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
		((FrameLayout.LayoutParams) thumbnailBarParams).gravity = Gravity.BOTTOM;

		// Tapping a thumbnail moves the main view to that page index.
		pspdfThumbnailBar.setOnPageChangedListener((thumbnailBar, pageIndex) -> setPageIndex(pageIndex));

		// Semi-transparent black
		pspdfThumbnailBar.setBackgroundColor(0x60000000);

		((ViewGroup) pdfContainerView).addView(pspdfThumbnailBar, thumbnailBarParams);

		// Registering its listener lets the bar follow document loads.
		registerDocumentListener(pspdfThumbnailBar.getDocumentListener());
	}

	private void addSearchView(@NonNull final View pdfContainerView) {
		// Added as a drawable provider so its highlights are drawn over the pages; the search
		// listener below feeds it results.
		highlighter = new SearchResultHighlighter(requireContext());
		addDrawableProvider(highlighter);


			// Kept GONE until the presenter calls showSearchView. It fills the container, and the
			// pre-draw listener below moves its top edge under the toolbar.
			pspdfSearchViewModular = new PdfSearchViewModular(requireContext());
			pspdfSearchViewModular.setId(R.id.pspdf_searchview_modular_id);

			pspdfSearchViewModular.setVisibility(View.GONE);
			final ViewGroup.LayoutParams searchParams =
					new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.MATCH_PARENT);
			pspdfSearchViewModular.setLayoutParams(searchParams);

			// Place the search view below the toolbar once it has been measured
			OneShotPreDrawListener.add(toolbar, () ->
				    ((FrameLayout.LayoutParams)pspdfSearchViewModular.getLayoutParams()).topMargin =
				    toolbar.getMeasuredHeight()
			);

			((ViewGroup) pdfContainerView).addView(pspdfSearchViewModular);

		// Highlight search results
		registerDocumentListener(pspdfSearchViewModular);
		// Search events only update the highlighter; showing and hiding the search view is left to
		// the presenter.
		pspdfSearchViewModular.setSearchViewListener(new PdfSearchView.Listener() {

			@Override
			public void onSearchCleared() {
				// clear all highlighted search results
				highlighter.clearSearchResults();
			}

			@Override
			public void onSearchResultSelected(final SearchResult result) {
				// The selection is passed on even when it is null; only a non-null result scrolls
				// to the union of its text rectangles.
				highlighter.setSelectedSearchResult(result);
				if (result != null) {
					// Scroll to the selected result to show the highlight
					scrollTo(PdfUtils.createPdfRectUnion(
							result.textBlock.pageRects),
							result.pageIndex, 250, false);
				}
			}

			@Override
			public void onMoreSearchResults(final List<SearchResult> results) {
				// Results arrive in batches and are appended, so the highlighter gathers them
				// until onSearchCleared.
				highlighter.addSearchResults(results);
			}
		});
	}

	private void addThumbnailGrid(@NonNull final View pdfContainerView) {
		// Set up the thumbnail grid for selecting a page.
		pspdfThumbnailGrid = new PdfThumbnailGrid(requireContext());
		pspdfThumbnailGrid.setId(R.id.pspdf_thumbnail_grid_id);

		// Lets grid items scroll into the padding instead of being cut off at its edge.
		pspdfThumbnailGrid.setClipToPadding(false);

			// Forces left-to-right layout so the page order in the grid does not flip in
			// right-to-left locales.
			pspdfThumbnailGrid.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);

		// Show the grid view on top of the page with full screen dimensions.
		final ViewGroup.LayoutParams gridParams =
				new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		// Starts INVISIBLE; afterwards the grid's own show and hide control it, and
		// isGridViewVisible asks the grid rather than the view visibility.
		pspdfThumbnailGrid.setVisibility(View.INVISIBLE);

		((ViewGroup) pdfContainerView).addView(pspdfThumbnailGrid, gridParams);

		// Registered like the thumbnail bar, so the grid receives the fragment's document events.
		registerDocumentListener(pspdfThumbnailGrid);

		// Picking a page moves the main view there and then closes the grid.
		pspdfThumbnailGrid.setOnPageClickListener((grid, pageIndex) -> {
			setPageIndex(pageIndex);
			grid.hide();
		});
	}

	/**
	 * Builds the container for contextual toolbars and a popup container for the annotation
	 * inspectors; the three toolbars are created here but shown only when a controller is bound to
	 * them.
	 */
	private void addToolbarCoordinator(@NonNull final View pdfContainerView) {
		final FrameLayout pspdfToolbarContainer = new FrameLayout(requireContext());
		pspdfToolbarContainer.setId(R.id.pspdf_toolbar_coordinator_container_id);
		final ViewGroup.LayoutParams toolbarCoordinatorParams =
				new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT);

		toolbarCoordinatorLayout = new ToolbarCoordinatorLayout(requireContext());
		pspdfToolbarContainer.addView(toolbarCoordinatorLayout);
		((ViewGroup) pdfContainerView).addView(pspdfToolbarContainer, toolbarCoordinatorParams);

		annotationCreationToolbar =
            new AnnotationCreationToolbar(requireContext());
		textSelectionToolbar = new TextSelectionToolbar(requireContext());
		annotationEditingToolbar =
		            new AnnotationEditingToolbar(requireContext());

		final PropertyInspectorCoordinatorLayout popupContainer = new PropertyInspectorCoordinatorLayout(requireContext());
		// Elevation lifts the inspector popups above sibling overlays, including the toolbar and
		// search view that are added after it.
		popupContainer.setElevation(16F);
		((ViewGroup) pdfContainerView).addView(popupContainer);

		// Both inspector controllers are built on the same popup container.
		annotationEditingInspectorController =
		                  new DefaultAnnotationEditingInspectorController(requireContext(), popupContainer);
		annotationCreationInspectorController =
		                  new DefaultAnnotationCreationInspectorController(requireContext(), popupContainer);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Runs in onStart, after onViewCreated has built every view the presenter may touch.
		userActionsListener.onViewReady();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Pairs with saveViewStates in onPause, so view state is put back each time the fragment
		// resumes.
		userActionsListener.restoreViewStates();
	}

	@Override
	public void onPause() {
		super.onPause();
		userActionsListener.saveViewStates();
	}

	@Override
	public void onStop() {
		super.onStop();
		// Pairs with onViewReady in onStart; coming back to the foreground calls onViewReady
		// again.
		userActionsListener.release();
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// clear the options menu for the host activity
		super.onCreateOptionsMenu(menu, inflater);
		// Drops items the host activity added, then reapplies the last title stored by
		// setToolbarTitle, which is null if none was set.
		menu.clear();

		setToolbarTitle(toolbarTitle);
	}

	@Override
	public boolean isToolbarVisible() {
		if (getActivity() != null) {
			// Asks the support action bar, which is the toolbar installed by addToolbar(View);
			// returns false while detached.
			return ((PrireRoActivity) getActivity()).getSupportActionBar().isShowing();
		}
		return false;
	}

	@Override
	public void showToolbar() {
		if (getActivity() != null) {
			((PrireRoActivity) getActivity()).getSupportActionBar().show();
		}
	}

	@Override
	public void hideToolbar() {
		if (getActivity() != null) {
			((PrireRoActivity) getActivity()).getSupportActionBar().hide();
		}
	}

	@Override
	public boolean isThumbnailBarVisible() {
		return pspdfThumbnailBar.getVisibility() == View.VISIBLE;
	}

	@Override
	public void showThumbnailBar() {
		pspdfThumbnailBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void hideThumbnailBar() {
		pspdfThumbnailBar.setVisibility(View.GONE);
	}

	@Override
	public void addToolbar() {
		// Installs the button row as the action bar's custom view. Does nothing if the fragment is
		// detached or there is no support action bar, which leaves pdfToolbar null.
		if (getActivity() != null) {
			final ActionBar supportActionBar =
					((PrireRoActivity) getActivity()).getSupportActionBar();

			if (supportActionBar != null) {
				supportActionBar.setDisplayShowCustomEnabled(true);
				supportActionBar.setDisplayShowTitleEnabled(true);

				// Each button gets its own click listener class built on pdfToolbar, except share,
				// which calls pdfToolbar.listener directly.
				pdfToolbar = new PdfToolbar(this);

				// Inflated without a parent; the ActionBar params given to setCustomView below set
				// its size.
				actionBarButtonView =
                                    getActivity().getLayoutInflater()
						.inflate(R.layout.pdf_toolbar, null);
				pdfToolbar.searchButton =
                                    actionBarButtonView.findViewById(R.id.searchButton);
				pdfToolbar.gridButton =
                                    actionBarButtonView.findViewById(R.id.gridButton);
				pdfToolbar.annotateButton =
                                    actionBarButtonView.findViewById(R.id.annotateButton);
				pdfToolbar.qaButton =
                                    actionBarButtonView.findViewById(R.id.qaButton);
				pdfToolbar.shareButton =
                                    actionBarButtonView.findViewById(R.id.shareButton);

				pdfToolbar.searchButton
						.setOnClickListener(
                                new SearchClickListener(pdfToolbar));
				pdfToolbar.gridButton
						.setOnClickListener(new GridClickListener(pdfToolbar));
				pdfToolbar.annotateButton
						.setOnClickListener(
                                new EditClickListener(pdfToolbar));
				pdfToolbar.qaButton
						.setOnClickListener(new QnAClickListener(pdfToolbar));
				pdfToolbar.shareButton
						.setOnClickListener(
                                v -> pdfToolbar.listener.onShareClicked());

				// The row takes its content width and fills the bar's height.
				supportActionBar.setCustomView(actionBarButtonView, new ActionBar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
			}
		}
	}

	@Override
	public void removeToolbar() {
		// Detaches the row only if it exists and is still attached. pdfToolbar is kept, so the
		// enable and disable methods still act on the detached buttons.
		if (actionBarButtonView != null && actionBarButtonView.getParent() != null) {
			((ViewGroup) actionBarButtonView.getParent()).removeView(actionBarButtonView);
		}
	}

	@Override
	public void setToolbarTitle(final String title) {
		// Stored even while detached, so onCreateOptionsMenu can apply it later.
		toolbarTitle = title;

		if (getActivity() != null) {
			((PrireRoActivity) getActivity()).getSupportActionBar().setTitle(title);
		}
	}

	/**
	 * Each enable and disable pair switches one button between VISIBLE and GONE, so hidden buttons
	 * free their space in the row.
	 */
	@Override
	public void enableGrid() {
		// Show the grid button
		pdfToolbar.gridButton.setVisibility(View.VISIBLE);
	}

	@Override
	public void disableGrid() {
		// Hide the grid button
		pdfToolbar.gridButton.setVisibility(View.GONE);
	}

	@Override
	public void enableSearch() {
		pdfToolbar.searchButton.setVisibility(View.VISIBLE);
	}

	@Override
	public void disableSearch() {
		pdfToolbar.searchButton.setVisibility(View.GONE);
	}

	@Override
	public void enableSharing() {
		pdfToolbar.shareButton.setVisibility(View.VISIBLE);
	}

	@Override
	public void disableSharing() {
		pdfToolbar.shareButton.setVisibility(View.GONE);
	}

	@Override
	public void enableEdit() {
		pdfToolbar.annotateButton.setVisibility(View.VISIBLE);
	}

	@Override
	public void disableEdit() {
		pdfToolbar.annotateButton.setVisibility(View.GONE);
	}

	@Override
	public void enableTextHighlight() {
		// Only stored; the highlight item is shown or hidden the next time a creation controller
		// is bound.
		isTextHighlightEnabled = true;
	}

	@Override
	public void disableTextHighlight() {
		isTextHighlightEnabled = false;
	}

	public void enableQnA() {
		pdfToolbar.qaButton.setVisibility(View.VISIBLE);
	}

	@Override
	public void disableQnA() {
		pdfToolbar.qaButton.setVisibility(View.GONE);
	}

	@Override
	public boolean isGridViewVisible() {
		// Asks the grid itself, matching the grid's own show and hide calls.
		return pspdfThumbnailGrid.isDisplayed();
	}

	@Override
	public void showGridView() {
		pspdfThumbnailGrid.show();
	}

	@Override
	public void hideGridView() {
		pspdfThumbnailGrid.hide();
	}

	@Override
	public boolean isSearchViewVisible() {
		return pspdfSearchViewModular.isDisplayed();
	}

	@Override
	public void showSearchView() {
		pspdfSearchViewModular.show();
	}

	@Override
	public void hideSearchView() {
		pspdfSearchViewModular.hide();
	}

	@Override
	public boolean isCreationViewVisible() {
		// True exactly while the coordinator shows a contextual toolbar.
		return toolbarCoordinatorLayout.getDisplayedContextualToolbar() != null;
	}

	@Override
	public void showCreationView() {
		enterAnnotationCreationMode();
	}

	@Override
	public void hideCreationView() {
		// Leaves whatever special mode is active, not only annotation creation.
		exitCurrentlyActiveMode();
	}

	@Override
	public void showShareView(final String title) {
		// Sends the PDF Uri as a stream with read permission granted to the receiving app; the
		// title is used as both subject and text.
		final Intent intent = new Intent();
		intent.setAction(Intent.ACTION_SEND);
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		intent.putExtra(Intent.EXTRA_TEXT, title);
		intent.putExtra(Intent.EXTRA_STREAM, pdfFileUri);
		intent.setType("application/pdf");
		intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

		// The chooser title comes from the translation helper, and the result returns to the
		// activity's onActivityResult with this request code.
		if (getActivity() != null) {
			//noinspection deprecation
			getActivity().startActivityForResult(
							Intent.createChooser(intent,
		                    ServiceLocator.translationHelper().translate("general.share_using")),
		         27083);
		}
	}

	@Override
	public void showToastMessage(final String message) {
		Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void setOrientationUnspecified() {
		if (getActivity() != null) {
			// Each orientation request is skipped while the fragment is detached from its
			// activity.
			getActivity().setRequestedOrientation(
										ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		}
	}

	@Override
	public void setOrientationPortraitMode() {
		if (getActivity() != null) {
			getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}

	@Override
	public void bindAnnotationCreationController(final AnnotationCreationController controller) {
		// Each part is bound only if it exists; the creation toolbar is then shown as the
		// contextual toolbar, animated.
		if (annotationCreationInspectorController != null) {
			annotationCreationInspectorController.bindAnnotationCreationController(controller);
		}
		if (annotationCreationToolbar != null && toolbarCoordinatorLayout != null) {
			annotationCreationToolbar.bindController(controller);
			toolbarCoordinatorLayout.displayContextualToolbar(annotationCreationToolbar, true);
		}

		// Applied on every bind, so the current isTextHighlightEnabled value decides the highlight
		// item each time creation starts.
		enableOrDisableTextHighlight();
	}

	private void enableOrDisableTextHighlight() {
		// Looks up the highlight item in the creation toolbar by id; if the toolbar has no such
		// item, nothing changes.
		final View textHighlight =
				annotationCreationToolbar
						.findViewById(R.id.pspdf__annotation_creation_toolbar_item_highlight);

		if (textHighlight != null) {
			if (isTextHighlightEnabled) {
				textHighlight.setVisibility(View.VISIBLE);
			} else {
				textHighlight.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void unbindAnnotationCreationController() {
		// The contextual toolbar is removed first, then the toolbar and inspector are unbound, the
		// reverse of the bind order.
		toolbarCoordinatorLayout.removeContextualToolbar(true);
		annotationCreationToolbar.unbindController();
		annotationCreationInspectorController.unbindAnnotationCreationController();
	}

	@Override
	public void bindAnnotationEditingController(final AnnotationEditingController controller) {
		if (annotationEditingInspectorController != null) {
			annotationEditingInspectorController.bindAnnotationEditingController(controller);
		}
		if (annotationEditingToolbar != null && toolbarCoordinatorLayout != null) {
			annotationEditingToolbar.bindController(controller);
			toolbarCoordinatorLayout.displayContextualToolbar(annotationEditingToolbar, true);
		}
	}

	@Override
	public void unbindAnnotationEditingController() {
		// Same order as unbinding the creation controller: remove the toolbar, then unbind toolbar
		// and inspector.
		toolbarCoordinatorLayout.removeContextualToolbar(true);
		annotationEditingToolbar.unbindController();
		annotationEditingInspectorController.unbindAnnotationEditingController();
	}

	@Override
	public void bindTextSelectionController(final TextSelectionController controller) {
		if (textSelectionToolbar != null && toolbarCoordinatorLayout != null) {
			// Binding replaces any previous controller, so at most one is attached.
			textSelectionToolbar.bindController(controller);
			toolbarCoordinatorLayout.displayContextualToolbar(textSelectionToolbar, true);
		}
	}

	@Override
	public void unbindTextSelectionController() {
		toolbarCoordinatorLayout.removeContextualToolbar(true);
		textSelectionToolbar.unbindController();
	}

	@Override
	public void setThumbnailBarDocument(final PdfDocument document) {
		// Skipped when the document is null or no bundle has been built yet, because the
		// configuration comes from the static field.
		if (document != null && pspdfConfiguration != null) {
			pspdfThumbnailBar.setDocument(document, pspdfConfiguration);
		}
	}

	@Override
	public void setModularSearchViewDocument(final PdfDocument document) {
		// Same guard as setThumbnailBarDocument.
		if (document != null && pspdfConfiguration != null) {
			pspdfSearchViewModular.setDocument(document, pspdfConfiguration);
		}
	}

	@Override
	public void setThumbnailGridDocument(final PdfDocument document) {
		// Same guard as setThumbnailBarDocument.
		if (document != null && pspdfConfiguration != null) {
			pspdfThumbnailGrid.setDocument(document, pspdfConfiguration);
		}
	}

	@Override
	public void registerDocumentListener(final DocumentListener listener) {
		// Passes straight to PdfFragment, so the presenter can attach listeners through the
		// PdfView interface.
		addDocumentListener(listener);
	}

	@Override
	public void unregisterDocumentListener(final DocumentListener listener) {
		removeDocumentListener(listener);
	}

	@Override
	public void registerAnnotationCreationModeChangeListener(
			final AnnotationManager.OnAnnotationCreationModeChangeListener listener) {
		// Like the document listener methods, the mode listener methods pass straight to
		// PdfFragment's add and remove calls.
		addOnAnnotationCreationModeChangeListener(listener);
	}

	@Override
	public void unregisterAnnotationCreationModeChangeListener(
			final AnnotationManager.OnAnnotationCreationModeChangeListener listener) {
		removeOnAnnotationCreationModeChangeListener(listener);
	}

	@Override
	public void registerAnnotationEditingModeChangeListener(
			final AnnotationManager.OnAnnotationEditingModeChangeListener listener) {
		addOnAnnotationEditingModeChangeListener(listener);
	}

	@Override
	public void unregisterAnnotationEditingModeChangeListener(
			final AnnotationManager.OnAnnotationEditingModeChangeListener listener) {
		removeOnAnnotationEditingModeChangeListener(listener);
	}

	@Override
	public void registerTextSelectionModeChangeListener(
            final TextSelectionManager.OnTextSelectionModeChangeListener listener) {
		addOnTextSelectionModeChangeListener(listener);
	}

	@Override
	public void unregisterTextSelectionModeChangeListener(
            final TextSelectionManager.OnTextSelectionModeChangeListener listener) {
		removeOnTextSelectionModeChangeListener(listener);
	}

	@Override
	public void onSearchClicked() {
		// Clicks go to the presenter, which decides what to show; the fragment keeps no toggle
		// state of its own.
		userActionsListener.toggleSearch();
	}

	@Override
	public void onGridClicked() {
		userActionsListener.toggleGrid();
	}

	@Override
	public void onQnAClicked() {

	}

	@Override
	public void onEditClicked() {
		// The edit button starts note creation in the presenter rather than entering creation mode
		// directly.
		userActionsListener.startNoteCreation();
	}

	@Override
	public void onShareClicked() {
		// Sharing goes through the presenter, which can then call showShareView with the title it
		// chooses.
		userActionsListener.shareDocument();
	}
}
