/*
 * Shows one restaurant menu from the local database and lets the user put dishes in a cart.
 * onActivityCreated reads menu_id, rest_id, delv_charge and min_order from the arguments and picks
 * one of two modes. The id "more" gives a scroll view of six category headers; any other id gives
 * an expandable list of sub-menus and their dishes. In menu mode getSubMenufromDb and
 * getChildDataFromDb fill nested lists that ParentExpAdapter reads by group and child position. In
 * More mode a header tap runs GetItem, which loads that category into the shared mMore* lists and
 * inflates one PizzaAdapter row per dish. Rows of both kinds open showAddToCartDialog, which
 * writes the chosen quantity, price and option labels to the cart table.
 */
package com.dalbevia.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbevia.R;
import com.dalbevia.appconstant.AppPrefrences;
import com.dalbevia.database.DalbeViaDatabase;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;

/**
 * Acts as its own click listener for the category headers registered in onActivityCreated. The
 * list and price fields below are shared by both adapters, the loaders and the cart dialog, so a
 * loader must refill them before any row reads them.
 */
public class ViewPageFragment extends Fragment implements View.OnClickListener {

    /**
     * Visible only in menu mode; mSetAdapter gives it a new adapter over the current child lists.
     */
    private ExpandableListView mExpList;

    /**
     * Position of the last group expanded in mExpList, which the expand listener collapses when
     * another group opens; it is -1 until the first expansion.
     */
    private int previousGroup = -1;

    /**
     * Image display settings built once by mCreateOption and passed to every image load in both
     * adapters.
     */
    private DisplayImageOptions options;

    /**
     * Root view kept from onCreateView so that onActivityCreated can find the child views inside
     * it.
     */
    View fragmentView;

    /**
     * Fragment arguments; the four strings below are copied out of it once, in onActivityCreated.
     */
    Bundle args;

    ParentExpAdapter mParentExpAdapter;

    /**
     * menu_id picks the mode and the sub-menus, rest_id scopes every category query, and
     * delv_charge and min_order are only passed on when an item is added to the cart.
     */
    String menu_id, rest_id, delv_charge, min_order;


    /**
     * Parallel lists of sub-menu ids and names; index i of both lists is group i of the expandable
     * list.
     */
    ArrayList<String> mSubMenuId, mSubMenuName;
    /**
     * Each element of these outer lists is an ArrayList<String> for the group at the same index.
     * After getChildDataFromDb all seven have as many elements as mSubMenuId, and the inner lists
     * of one group all have the same length.
     */
    ArrayList<Object> mChildIdObj,
            mChildNameObj,
            mChildImageObj,
            mChildDescObj,
            mChildFullPriceObj,
            mChildHalfPriceObj,
            mChildProCodeObj;
    /**
     * Working copies pointed at the inner lists of the group being drawn at the top of each
     * getChildView call; they hold that group's data only until the next call.
     */
    ArrayList<String> ChildId;
    ArrayList<String> ChildName;
    ArrayList<String> ChildImage;
    ArrayList<String> ChildDesc;
    ArrayList<String> ChildFullPrice;
    ArrayList<String> ChildHalfPrice;
    ArrayList<String> childProCode;

    /**
     * Shown instead of mExpList in More mode; it holds the six category blocks.
     */
    private ScrollView mScroll;
    /**
     * Tappable header rows, one per category; onClick tells them apart by reference.
     */
    private RelativeLayout mRellayPizza, mRellayIcecream, mRellayCake, mRellaySweets, mRellayShakes, mRellayChocolates;
    /**
     * In each pair the first layout is the whole category block that getMoreData shows or hides,
     * and the second is the container that GetItem fills with rows.
     */
    LinearLayout mLinLayPizza, mPizzaList;
    LinearLayout mLinLayIcecream, mIcecreamList;
    LinearLayout mLinLayCake, mCakeList;
    LinearLayout mLinLaySweets, mSweetsList;
    LinearLayout mLinLayShakes, mShakesList;
    LinearLayout mLinLayChocolates, mChocolatesList;
    /**
     * Parallel lists for the category loaded last by mGetItemData, indexed by the row position
     * PizzaAdapter receives. The Reg, Mid and Large price lists hold different columns per
     * category, as mapped in mGetItemData.
     */
    private ArrayList<String> mMoreDesc, mMoreImage, mMoreLargePrice, mMoreRegPrice, mMoreDishName, mMoreDishId, mMoreProductCode;
    private ArrayList<String> mMoreMidPrice;
    /**
     * The cup, cone, family-pack and home-pack lists are filled only for IceCream and are empty
     * after any other category has been loaded.
     */
    private ArrayList<String> mMoreCupPrice;
    private ArrayList<String> mMoreConePrice;
    private ArrayList<String> mMoreFamilyPack;
    private ArrayList<String> mMoreHomePack;
    /**
     * Row builder for the More containers; a new one is made each time a GetItem task finishes.
     */
    private PizzaAdapter mAdapter;
    /**
     * Blocking progress dialog shown while a GetItem task loads a category.
     */
    ProgressDialog mDialog;
    /**
     * Most recently started loader; each tap that opens a category replaces it with a new task.
     */
    private GetItem mGetItem;
    /**
     * Header titles and arrow icons. getMoreData sets the titles, and the arrows flip between up
     * and down as each category opens or closes.
     */
    TextView mTvPizza, mTvIcecream, mTvCake, mTvSweets, mTvShakes, mTvChocolates;
    ImageView mIvPizzaArrowDown, mIvIcecreamArrowDown, mIvCakeArrowDown, mIvSweetsArrowDown, mIvShakesArrowDown, mIvChocolatesArrowDown;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates the layout; view lookups wait for onActivityCreated. attachToRoot is false
        // because the fragment framework adds the returned view to the container itself.
        fragmentView = inflater.inflate(R.layout.data_fragment, container, false);
        return fragmentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Every lookup relies on fragmentView from onCreateView, and each id must exist in
        // data_fragment, because the results are used without a null check below.
        mLinLayPizza = (LinearLayout) fragmentView.findViewById(R.id.xLinLayPizza);
        mPizzaList = (LinearLayout) fragmentView.findViewById(R.id.xPizzaList);
        mLinLayIcecream = (LinearLayout) fragmentView.findViewById(R.id.xLinLayIcecream);
        mIcecreamList = (LinearLayout) fragmentView.findViewById(R.id.xIcecreamList);
        mLinLayCake = (LinearLayout) fragmentView.findViewById(R.id.xLinLayCake);
        mCakeList = (LinearLayout) fragmentView.findViewById(R.id.xCakeList);
        mLinLaySweets = (LinearLayout) fragmentView.findViewById(R.id.xLinLaySweets);
        mSweetsList = (LinearLayout) fragmentView.findViewById(R.id.xSweetsList);
        mLinLayShakes = (LinearLayout) fragmentView.findViewById(R.id.xLinLayShakes);
        mShakesList = (LinearLayout) fragmentView.findViewById(R.id.xShakesList);
        mLinLayChocolates = (LinearLayout) fragmentView.findViewById(R.id.xLinLayChocolates);
        mChocolatesList = (LinearLayout) fragmentView.findViewById(R.id.xChocolatesList);

        mRellayPizza = (RelativeLayout) fragmentView.findViewById(R.id.xRellayPizza);
        mRellayIcecream = (RelativeLayout) fragmentView.findViewById(R.id.xRellayIcecream);
        mRellayCake = (RelativeLayout) fragmentView.findViewById(R.id.xRellayCake);
        mRellaySweets = (RelativeLayout) fragmentView.findViewById(R.id.xRellaySweets);
        mRellayShakes = (RelativeLayout) fragmentView.findViewById(R.id.xRellayShakes);
        mRellayChocolates = (RelativeLayout) fragmentView.findViewById(R.id.xRellayChocolates);

        // Both the header rows here and the category blocks further down get this fragment as
        // listener, but onClick compares the view only with the six header rows, so a tap
        // delivered to a block runs none of its branches.
        mRellayPizza.setOnClickListener(this);
        mRellayIcecream.setOnClickListener(this);
        mRellayCake.setOnClickListener(this);
        mRellaySweets.setOnClickListener(this);
        mRellayShakes.setOnClickListener(this);
        mRellayChocolates.setOnClickListener(this);

        // Not cancelable, so the user cannot dismiss it while mGetItemData is still filling the
        // lists; GetItem shows it before loading and dismisses it after the rows are built.
        mDialog = new ProgressDialog(getActivity());
        mDialog.setCancelable(false);
        mDialog.setMessage("Please wait...");

        mTvPizza = (TextView) fragmentView.findViewById(R.id.xTvPizza);
        mTvIcecream = (TextView) fragmentView.findViewById(R.id.xTvIcecream);
        mTvCake = (TextView) fragmentView.findViewById(R.id.xTvCake);
        mTvSweets = (TextView) fragmentView.findViewById(R.id.xTvSweets);
        mTvShakes = (TextView) fragmentView.findViewById(R.id.xTvShakes);
        mTvChocolates = (TextView) fragmentView.findViewById(R.id.xTvChocolates);

        mIvPizzaArrowDown = (ImageView) fragmentView.findViewById(R.id.xIvPizzaArrowDown);
        mIvIcecreamArrowDown = (ImageView) fragmentView.findViewById(R.id.xIvIcecreamArrowDown);
        mIvCakeArrowDown = (ImageView) fragmentView.findViewById(R.id.xIvCakeArrowDown);
        mIvSweetsArrowDown = (ImageView) fragmentView.findViewById(R.id.xIvSweetsArrowDown);
        mIvShakesArrowDown = (ImageView) fragmentView.findViewById(R.id.xIvShakesArrowDown);
        mIvChocolatesArrowDown = (ImageView) fragmentView.findViewById(R.id.xIvChocolatesArrowDown);

        // Exactly one of these two views is made visible by the mode check below.
        mExpList = (ExpandableListView) fragmentView.findViewById(R.id.xExpList);
        mScroll = (ScrollView) fragmentView.findViewById(R.id.xScroll);

        mLinLayPizza.setOnClickListener(this);
        mLinLayIcecream.setOnClickListener(this);
        mLinLayCake.setOnClickListener(this);
        mLinLaySweets.setOnClickListener(this);
        mLinLayShakes.setOnClickListener(this);
        mLinLayChocolates.setOnClickListener(this);

        // menu_id must be present in the arguments, since it is dereferenced by equalsIgnoreCase
        // below.
        args = getArguments();

        menu_id = args.getString("menu_id");
        delv_charge = args.getString("delv_charge");
        rest_id = args.getString("rest_id");
        min_order = args.getString("min_order");

        // The list fields are created once here; the loaders empty and refill them instead of
        // replacing them, except getChildDataFromDb, which creates its outer lists anew on each
        // call.
        mSubMenuId = new ArrayList<String>();
        mSubMenuName = new ArrayList<String>();

        mMoreDesc = new ArrayList<String>();
        mMoreImage = new ArrayList<String>();
        mMoreLargePrice = new ArrayList<String>();
        mMoreRegPrice = new ArrayList<String>();
        mMoreMidPrice = new ArrayList<>();
        mMoreDishName = new ArrayList<String>();
        mMoreDishId = new ArrayList<String>();
        mMoreProductCode = new ArrayList<String>();
        mMoreCupPrice = new ArrayList<>();
        mMoreConePrice = new ArrayList<>();
        mMoreFamilyPack = new ArrayList<>();
        mMoreHomePack = new ArrayList<>();
        ChildHalfPrice = new ArrayList<>();

        // Built before either mode loads data, because both adapters pass options to the image
        // loader.
        mCreateOption();

        // The id "more", in any letter case, selects the category screen; any other id is treated
        // as a menu id that has sub-menus.
        if (menu_id.equalsIgnoreCase("more")) {
            Log.e("hello", "hello");
            mExpList.setVisibility(View.GONE);
            mScroll.setVisibility(View.VISIBLE);
            // Only decides which category headers appear; dishes are read later, when a header is
            // tapped.
            getMoreData();
        } else {
            mExpList.setVisibility(View.VISIBLE);
            mScroll.setVisibility(View.GONE);
            // Must run before getChildDataFromDb, which walks mSubMenuId to query the dishes of
            // each group.
            getSubMenufromDb();
            getChildDataFromDb();
        }

    }

    /**
     * Shows the block of each category that has at least one row for rest_id and hides the rest.
     * Each cursor is used only for its row count and closed straight away, so mGetItemData queries
     * the dishes again when a header is tapped. The six checks are independent, so a restaurant
     * with only cakes and shakes gets just those two headers.
     */
    public void getMoreData() {
        DalbeViaDatabase mDb = DalbeViaDatabase.GET_DB_Instance(getActivity());
        Cursor c = mDb.mGetPizza(rest_id);
        if (c.getCount() > 0) {
            // The title text is set only when the block is shown; a hidden block keeps whatever
            // text the layout gives it.
            mTvPizza.setText("PIZZA");
            mLinLayPizza.setVisibility(View.VISIBLE);
        } else {
            mLinLayPizza.setVisibility(View.GONE);
        }
        c.close();

        Cursor c1 = mDb.mGetIcecream(rest_id);
        if (c1.getCount() > 0) {
            mTvIcecream.setText("ICE CREAM");
            mLinLayIcecream.setVisibility(View.VISIBLE);
        } else {
            mLinLayIcecream.setVisibility(View.GONE);
        }
        c1.close();

        Cursor c2 = mDb.mGetCakes(rest_id);
        if (c2.getCount() > 0) {
            mTvCake.setText("CAKES");
            mLinLayCake.setVisibility(View.VISIBLE);
        } else {
            mLinLayCake.setVisibility(View.GONE);
        }
        c2.close();


        Cursor c3 = mDb.mGetSweets(rest_id);
        if (c3.getCount() > 0) {
            mTvSweets.setText("SWEETS");
            mLinLaySweets.setVisibility(View.VISIBLE);
        } else {
            mLinLaySweets.setVisibility(View.GONE);
        }
        c3.close();


        Cursor c4 = mDb.mGetShakes(rest_id);
        if (c4.getCount() > 0) {
            mTvShakes.setText("SHAKES");
            mLinLayShakes.setVisibility(View.VISIBLE);
        } else {
            mLinLayShakes.setVisibility(View.GONE);
        }
        c4.close();

        Cursor c5 = mDb.mGetChocolates(rest_id);
        if (c5.getCount() > 0) {
            mTvChocolates.setText("CHOCOLATES");
            mLinLayChocolates.setVisibility(View.VISIBLE);
        } else {
            mLinLayChocolates.setVisibility(View.GONE);
        }
        c5.close();

    }

    /**
     * Loads every dish of one category for rest_id into the mMore* lists, one element per cursor
     * row, in cursor order. The name is matched ignoring case against the six names onClick
     * passes; a name matching none leaves all lists empty. It runs on GetItem's background thread,
     * and PizzaAdapter rows and their listeners read the same lists by position afterwards.
     */
    public void mGetItemData(String item) {

        // removeAll with the list itself as argument empties it. All twelve lists are cleared, not
        // only those this category fills, so the ice-cream-only lists become empty again and no
        // earlier dish can shift the positions.
        mMoreDesc.removeAll(mMoreDesc);
        mMoreImage.removeAll(mMoreImage);
        mMoreLargePrice.removeAll(mMoreLargePrice);
        mMoreRegPrice.removeAll(mMoreRegPrice);
        mMoreMidPrice.removeAll(mMoreMidPrice);
        mMoreDishName.removeAll(mMoreDishName);
        mMoreDishId.removeAll(mMoreDishId);
        mMoreProductCode.removeAll(mMoreProductCode);
        mMoreCupPrice.removeAll(mMoreCupPrice);
        mMoreConePrice.removeAll(mMoreConePrice);
        mMoreFamilyPack.removeAll(mMoreFamilyPack);
        mMoreHomePack.removeAll(mMoreHomePack);


        DalbeViaDatabase mDb = DalbeViaDatabase.GET_DB_Instance(getActivity());
        if (item.equalsIgnoreCase("Pizza")) {
            Cursor c = mDb.mGetPizza(rest_id);
            // The count check guards the do-while, which reads the current row before advancing
            // and so would read with no row on an empty cursor; moveToFirst puts the cursor on row
            // 0 for the first pass.
            if (c.getCount() > 0) {
                c.moveToFirst();
                do {
                    mMoreDesc.add(c.getString(c.getColumnIndex("_dish_desc")));
                    mMoreImage.add(c.getString(c.getColumnIndex("_dish_image")));
                    mMoreLargePrice.add(c.getString(c.getColumnIndex("_large_price")));
                    mMoreRegPrice.add(c.getString(c.getColumnIndex("_reg_price")));
                    mMoreMidPrice.add(c.getString(c.getColumnIndex("_mid_price")));
                    mMoreDishName.add(c.getString(c.getColumnIndex("_dish_name")));
                    mMoreDishId.add(c.getString(c.getColumnIndex("_dish_id")));
                    mMoreProductCode.add(c.getString(c.getColumnIndex("_prod_code")));
                } while (c.moveToNext());
            }
            c.close();
        } else if (item.equalsIgnoreCase("IceCream")) {
            Cursor c = mDb.mGetIcecream(rest_id);
            if (c.getCount() > 0) {
                c.moveToFirst();
                do {
                    mMoreDesc.add(c.getString(c.getColumnIndex("_dish_desc")));
                    mMoreImage.add(c.getString(c.getColumnIndex("_dish_image")));
                    // Scoop prices go into the size lists: one scoop into Reg, two into Mid, three
                    // into Large. The row's scoop buttons read them back in that order, so Scoop2
                    // shows the Mid price plus the cup or cone price.
                    mMoreRegPrice.add(c.getString(c.getColumnIndex("_scoop1_price")));
                    mMoreMidPrice.add(c.getString(c.getColumnIndex("_scoop2_price")));
                    mMoreLargePrice.add(c.getString(c.getColumnIndex("_scoop3_price")));
                    mMoreDishName.add(c.getString(c.getColumnIndex("_dish_name")));
                    mMoreDishId.add(c.getString(c.getColumnIndex("_dish_id")));
                    mMoreProductCode.add(c.getString(c.getColumnIndex("_prod_code")));
                    // Only ice cream has container and pack prices; they must parse as integers,
                    // since the row's click handlers pass them through Integer.valueOf.
                    mMoreCupPrice.add(c.getString(c.getColumnIndex("_cup_price")));
                    mMoreConePrice.add(c.getString(c.getColumnIndex("_cone_price")));
                    mMoreFamilyPack.add(c.getString(c.getColumnIndex("_family_pack")));
                    mMoreHomePack.add(c.getString(c.getColumnIndex("_home_pack")));
                } while (c.moveToNext());
            }
            c.close();
        } else if (item.equalsIgnoreCase("Cakes")) {
            Cursor c = mDb.mGetCakes(rest_id);
            if (c.getCount() > 0) {
                c.moveToFirst();
                do {
                    mMoreDesc.add(c.getString(c.getColumnIndex("_dish_desc")));
                    mMoreImage.add(c.getString(c.getColumnIndex("_dish_image")));
                    // Circle, square and rect prices fill Reg, Mid and Large; the row labels those
                    // three buttons Circle, Square and Heart.
                    mMoreRegPrice.add(c.getString(c.getColumnIndex("_cir_price")));
                    mMoreMidPrice.add(c.getString(c.getColumnIndex("_sqr_price")));
                    mMoreLargePrice.add(c.getString(c.getColumnIndex("_rect_price")));
                    mMoreDishName.add(c.getString(c.getColumnIndex("_dish_name")));
                    mMoreDishId.add(c.getString(c.getColumnIndex("_dish_id")));
                    mMoreProductCode.add(c.getString(c.getColumnIndex("_prod_code")));
                } while (c.moveToNext());
            }
            c.close();
        } else if (item.equalsIgnoreCase("Sweets")) {
            Cursor c = mDb.mGetSweets(rest_id);
            if (c.getCount() > 0) {
                c.moveToFirst();
                do {
                    mMoreDesc.add(c.getString(c.getColumnIndex("_dish_desc")));
                    mMoreImage.add(c.getString(c.getColumnIndex("_dish_image")));
                    // The single price is stored in the Large list. Reg and Mid get an empty
                    // string per row so that every list keeps exactly one element per dish.
                    mMoreLargePrice.add(c.getString(c.getColumnIndex("_price")));
                    mMoreRegPrice.add("");
                    mMoreMidPrice.add("");
                    mMoreDishName.add(c.getString(c.getColumnIndex("_dish_name")));
                    mMoreDishId.add(c.getString(c.getColumnIndex("_dish_id")));
                    mMoreProductCode.add(c.getString(c.getColumnIndex("_prod_code")));
                } while (c.moveToNext());
            }
            c.close();
        } else if (item.equalsIgnoreCase("Shakes")) {
            Cursor c = mDb.mGetShakes(rest_id);
            if (c.getCount() > 0) {
                c.moveToFirst();
                do {
                    mMoreDesc.add(c.getString(c.getColumnIndex("_dish_desc")));
                    mMoreImage.add(c.getString(c.getColumnIndex("_dish_image")));
                    mMoreLargePrice.add(c.getString(c.getColumnIndex("_large_price")));
                    // Small goes into Reg and mid into Mid. The row shows them in the order Mid,
                    // Large, Reg under the labels Medium, Large and Small.
                    mMoreRegPrice.add(c.getString(c.getColumnIndex("_small_price")));
                    mMoreMidPrice.add(c.getString(c.getColumnIndex("_mid_price")));
                    mMoreDishName.add(c.getString(c.getColumnIndex("_dish_name")));
                    mMoreDishId.add(c.getString(c.getColumnIndex("_dish_id")));
                    mMoreProductCode.add(c.getString(c.getColumnIndex("_prod_code")));
                } while (c.moveToNext());
            }
            c.close();
        } else if (item.equalsIgnoreCase("Chocolates")) {
            Cursor c = mDb.mGetChocolates(rest_id);
            if (c.getCount() > 0) {
                c.moveToFirst();
                do {
                    mMoreDesc.add(c.getString(c.getColumnIndex("_dish_desc")));
                    mMoreImage.add(c.getString(c.getColumnIndex("_dish_image")));
                    // Same layout as sweets: the one price in Large, blank strings in Reg and Mid.
                    mMoreLargePrice.add(c.getString(c.getColumnIndex("_price")));
                    mMoreRegPrice.add("");
                    mMoreMidPrice.add("");
                    mMoreDishName.add(c.getString(c.getColumnIndex("_dish_name")));
                    mMoreDishId.add(c.getString(c.getColumnIndex("_dish_id")));
                    mMoreProductCode.add(c.getString(c.getColumnIndex("_prod_code")));
                } while (c.moveToNext());
            }
            c.close();
        }
    }

    /**
     * Refills the two sub-menu lists from the sub-menu rows of menu_id, in cursor order, which
     * becomes the group order of the expandable list. An empty result leaves both lists empty, and
     * the list then shows no groups.
     */
    public void getSubMenufromDb() {
        mSubMenuId.removeAll(mSubMenuId);
        mSubMenuName.removeAll(mSubMenuName);

        DalbeViaDatabase mDb = DalbeViaDatabase.GET_DB_Instance(getActivity());
        Cursor c = mDb.mGetSubMenuDetails(menu_id);
        if (c.getCount() > 0) {
            c.moveToFirst();
            do {
                mSubMenuId.add(c.getString(c.getColumnIndex("_sub_menu_id")));
                mSubMenuName.add(c.getString(c.getColumnIndex("_sub_menu_name")));
            } while (c.moveToNext());
        }
        c.close();

        Log.e("mSubMenuId", "" + mSubMenuId.size());
        Log.e("mSubMenuName", "" + mSubMenuName.size());
    }

    /**
     * For each sub-menu in mSubMenuId order, builds one inner list per dish field and appends it
     * to the matching outer list, so group i of the adapter reads element i of all seven. The
     * outer lists are new objects on each call, so lists an earlier adapter holds are not changed
     * in place.
     */
    public void getChildDataFromDb() {

        mChildIdObj = new ArrayList<Object>();
        mChildNameObj = new ArrayList<Object>();
        mChildImageObj = new ArrayList<Object>();
        mChildDescObj = new ArrayList<Object>();
        mChildFullPriceObj = new ArrayList<Object>();
        mChildHalfPriceObj = new ArrayList<Object>();
        mChildProCodeObj = new ArrayList<Object>();


        // Index i must match the group position, so no sub-menu may be skipped; one without dishes
        // still gets an entry in the else branch.
        for (int i = 0; i < mSubMenuId.size(); i++) {
            ArrayList<String> mChildId = new ArrayList<String>();
            ArrayList<String> mChildName = new ArrayList<String>();
            ArrayList<String> mChildImage = new ArrayList<String>();
            ArrayList<String> mChildDesc = new ArrayList<String>();
            ArrayList<String> mChildFullPrice = new ArrayList<String>();
            ArrayList<String> mChildHalfPrice = new ArrayList<String>();
            ArrayList<String> mChildProCode = new ArrayList<String>();

            DalbeViaDatabase mDb = DalbeViaDatabase.GET_DB_Instance(getActivity());
            Cursor mCur1 = mDb.mGetSubSubMenuDetails(mSubMenuId.get(i));

            // Dish order within a group follows the cursor rows returned for that sub-menu id.
            if (mCur1.getCount() > 0) {
                mCur1.moveToFirst();
                do {
                    mChildId.add(mCur1.getString(mCur1.getColumnIndex("_dish_id")));
                    mChildName.add(mCur1.getString(mCur1.getColumnIndex("_dish_name")));
                    mChildImage.add(mCur1.getString(mCur1.getColumnIndex("_dish_image")));
                    mChildDesc.add(mCur1.getString(mCur1.getColumnIndex("_dish_desc")));
                    mChildFullPrice.add(mCur1.getString(mCur1.getColumnIndex("_full_price")));
                    mChildHalfPrice.add(mCur1.getString(mCur1.getColumnIndex("_half_price")));
                    mChildProCode.add(mCur1.getString(mCur1.getColumnIndex("_product_code")));
                } while (mCur1.moveToNext());

                mChildIdObj.add(mChildId);
                mChildNameObj.add(mChildName);
                mChildImageObj.add(mChildImage);
                mChildDescObj.add(mChildDesc);
                mChildFullPriceObj.add(mChildFullPrice);
                mChildHalfPriceObj.add(mChildHalfPrice);
                mChildProCodeObj.add(mChildProCode);
            } else {
                // A sub-menu with no dishes gets one child whose fields are all empty strings, so
                // getChildrenCount returns 1 for it. Its prices are empty rather than "0", so
                // getChildView treats it as having both a full and a half price and shows both
                // options with a bare currency sign.
                mChildId.add("");
                mChildName.add("");
                mChildImage.add("");
                mChildDesc.add("");
                mChildFullPrice.add("");
                mChildHalfPrice.add("");
                mChildProCode.add("");

                mChildIdObj.add(mChildId);
                mChildNameObj.add(mChildName);
                mChildImageObj.add(mChildImage);
                mChildDescObj.add(mChildDesc);
                mChildFullPriceObj.add(mChildFullPrice);
                mChildHalfPriceObj.add(mChildHalfPrice);
                mChildProCodeObj.add(mChildProCode);
            }
            mCur1.close();
            mDb.close();
            mSetAdapter();
        }


    }

    /**
     * Gives mExpList a new adapter over the current child lists and installs the listener that
     * closes the previously expanded group.
     */
    private void mSetAdapter() {
        mParentExpAdapter = new ParentExpAdapter(getActivity());
        mExpList.setAdapter(mParentExpAdapter);

        mExpList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Expanding group 3 while group 1 is open collapses 1 and stores 3; expanding the
                // stored group again skips the collapse. Before any expansion previousGroup is -1.
                if (groupPosition != previousGroup)
                    mExpList.collapseGroup(previousGroup);
                previousGroup = groupPosition;
            }
        });
    }

    /**
     * resetViewBeforeLoading clears the image view before a new load, so a reused row does not
     * show another dish's picture meanwhile. Images are cached on disc, subsampled by a
     * whole-number factor, decoded as RGB_565 at two bytes per pixel, and faded in over 300 ms.
     */
    private void mCreateOption() {
        options = new DisplayImageOptions.Builder()
                .resetViewBeforeLoading()
                .cacheOnDisc()
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new FadeInBitmapDisplayer(300))
                .build();
    }

    /**
     * Maps the sub-menu lists to groups and the nested dish lists to children. The group count
     * comes from mSubMenuId and the child count from the group's id list, so the seven outer lists
     * must stay as long as mSubMenuId.
     */
    class ParentExpAdapter extends BaseExpandableListAdapter {

        private Context mContext;

        public ParentExpAdapter(Context context) {
            mContext = context;
        }

        @Override
        public int getGroupCount() {
            return mSubMenuId.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // The cast is unchecked; getChildDataFromDb adds every element as an
            // ArrayList<String>.
            ArrayList<String> ChildId = (ArrayList<String>) mChildIdObj.get(groupPosition);
            return ChildId.size();
        }

        /**
         * Rows are drawn straight from the fragment's lists, so no group or child object and no
         * stable id is handed out.
         */
        @Override
        public Object getGroup(int groupPosition) {
            return null;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return null;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return 0;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return 0;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        /**
         * Holder of the group row being drawn; this one field is reused across calls and set on
         * each call from a new holder or the row's tag.
         */
        GroupViewHolder mGroupViewHolder;

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup viewGroup) {
            // A null view means a fresh row: inflate it, look up its views once and store them as
            // the tag. A recycled row reuses the tagged holder.
            if (view == null) {
                LayoutInflater mInflater = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
                view = mInflater.inflate(R.layout.parent_row, null);

                mGroupViewHolder = new GroupViewHolder();
                mGroupViewHolder.mTvSubTitle = (TextView) view.findViewById(R.id.xTvSubTitle);
                mGroupViewHolder.mIvArrowDown = (ImageView) view.findViewById(R.id.xIvArrowDown);

                view.setTag(mGroupViewHolder);

            } else {
                mGroupViewHolder = (GroupViewHolder) view.getTag();
            }

            // The title is the sub-menu name at the group's index.
            mGroupViewHolder.mTvSubTitle.setText(mSubMenuName.get(groupPosition));

            // The arrow follows the expanded flag passed in, so it is redrawn whenever the list
            // binds the group again.
            if (isExpanded) {
                mGroupViewHolder.mIvArrowDown.setImageResource(R.drawable.table_arrow_up);
            } else {
                mGroupViewHolder.mIvArrowDown.setImageResource(R.drawable.table_arrow_down);
            }
            return view;
        }

        /**
         * Views of one group row, kept as that row's tag.
         */
        public class GroupViewHolder {
            TextView mTvSubTitle;
            ImageView mIvArrowDown, mIvArrowUp;
        }

        /**
         * Draws dish childPosition of group groupPosition. It points the Child* fields at the
         * group's lists, builds or reuses the row, chooses which of the full and half options to
         * show from the two prices, fills the texts and starts the image load.
         */
        @Override
        public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View view, ViewGroup viewGroup) {

            // These fields change on every call, so listeners run later cannot rely on them; the
            // add button reads the row's own views instead.
            ChildId = (ArrayList<String>) mChildIdObj.get(groupPosition);
            ChildName = (ArrayList<String>) mChildNameObj.get(groupPosition);
            ChildImage = (ArrayList<String>) mChildImageObj.get(groupPosition);
            ChildDesc = (ArrayList<String>) mChildDescObj.get(groupPosition);
            ChildFullPrice = (ArrayList<String>) mChildFullPriceObj.get(groupPosition);
            ChildHalfPrice = (ArrayList<String>) mChildHalfPriceObj.get(groupPosition);
            childProCode = (ArrayList<String>) mChildProCodeObj.get(groupPosition);

            ChildViewHolder mChildViewHolder;
            if (view == null) {
                LayoutInflater mInflater = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
                view = mInflater.inflate(R.layout.child_row_1, null);
                mChildViewHolder = new ChildViewHolder();
                mChildViewHolder.mTvDishName = (TextView) view.findViewById(R.id.xTvDishName);
                mChildViewHolder.mTvPrice = (TextView) view.findViewById(R.id.xTvPrice);
                mChildViewHolder.mTvDesc = (TextView) view.findViewById(R.id.xTvDesc);
                mChildViewHolder.mIvImage = (ImageView) view.findViewById(R.id.xIvImage);
                mChildViewHolder.mPbLoader = (ProgressBar) view.findViewById(R.id.xPbLoader);
                mChildViewHolder.mRadioGroup = (RadioGroup) view.findViewById(R.id.xRadioGroup);
                mChildViewHolder.mRadioFull = (RadioButton) view.findViewById(R.id.radioFull);
                mChildViewHolder.mRadioHalf = (RadioButton) view.findViewById(R.id.radioHalf);
                mChildViewHolder.mIvAddBtn = (ImageView) view.findViewById(R.id.xIvAddBtn);
                mChildViewHolder.mTvId = (TextView) view.findViewById(R.id.xTvId);
                mChildViewHolder.mTvProCode = (TextView) view.findViewById(R.id.xTvProCode);
                mChildViewHolder.mTvHalfPrice = (TextView) view.findViewById(R.id.xTvHalfPrice);
                // The holder is the button's tag, so the listener attached once at creation reads
                // the views of whichever dish the row shows now, even after the row is reused.
                mChildViewHolder.mIvAddBtn.setTag(mChildViewHolder);
                mChildViewHolder.mIvAddBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // The type is "full" or "Half" as the checked option says, and the price
                        // is read from the text view showing it, with the currency sign stripped.
                        // The cone argument is always empty for menu dishes.
                        ChildViewHolder holder2 = (ChildViewHolder) view.getTag();
                        if (holder2.mRadioFull.isChecked()) {
                            mSelectType = "full";
                        }
                        if (holder2.mRadioHalf.isChecked()) {
                            mSelectType = "Half";
                        }

                        Log.e("holder2.mTvDishName","" + holder2.mTvDishName.getText().toString());
                        Log.e("mSelectType", "" +mSelectType);

                        // the half price is shown in its own view while the half option is checked
                        TextView priceView = holder2.mRadioHalf.isChecked() ? holder2.mTvHalfPrice : holder2.mTvPrice;

                        showAddToCartDialog(
                                holder2.mTvDishName.getText().toString(),
                                holder2.mTvId.getText().toString(),
                                priceView.getText().toString().replace("₹", "").trim(),
                                holder2.mTvProCode.getText().toString(),
                                mSelectType,
                                "");
                    }
                });

                // A final copy lets the anonymous listener reach this row's holder.
                final ChildViewHolder holder = mChildViewHolder;
                // Switching options only swaps which price view is visible; both price texts are
                // filled in on every bind.
                mChildViewHolder.mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                        switch (checkedId) {
                            case R.id.radioFull:
                                holder.mTvHalfPrice.setVisibility(View.GONE);
                                holder.mTvPrice.setVisibility(View.VISIBLE);
                                break;

                            case R.id.radioHalf:
                                holder.mTvHalfPrice.setVisibility(View.VISIBLE);
                                holder.mTvPrice.setVisibility(View.GONE);
                                break;
                        }
                    }
                });

                view.setTag(mChildViewHolder);
            } else {
                mChildViewHolder = (ChildViewHolder) view.getTag();
            }

            // Prices are compared with the exact string "0", which marks a missing size; "" or
            // "0.00" counts as a price. Full "120" with half "0" shows only Full, checked, at
            // ₹120; full "0" with half "60" shows only Half, checked, in the half view; two
            // nonzero prices show both, Full checked. When both are "0" none of the three branches
            // runs and the radios and price views stay as they were.
            boolean hasFull = !ChildFullPrice.get(childPosition).equalsIgnoreCase("0");
            boolean noHalf = ChildHalfPrice.get(childPosition).equalsIgnoreCase("0");

            // The single & on booleans evaluates both sides; with two plain local values this
            // gives the same result as &&.
            if (noHalf & hasFull) {
                mChildViewHolder.mRadioFull.setChecked(true);
                mChildViewHolder.mRadioHalf.setChecked(false);
                mChildViewHolder.mRadioFull.setVisibility(View.VISIBLE);
                mChildViewHolder.mRadioHalf.setVisibility(View.GONE);
                mChildViewHolder.mTvHalfPrice.setVisibility(View.GONE);
                mChildViewHolder.mTvPrice.setVisibility(View.VISIBLE);
                mChildViewHolder.mTvPrice.setText("₹" + ChildFullPrice.get(childPosition));
            } else {
                boolean noFull = ChildFullPrice.get(childPosition).equalsIgnoreCase("0");

                if (!noHalf & noFull) {
                    mChildViewHolder.mRadioFull.setChecked(false);
                    mChildViewHolder.mRadioHalf.setChecked(true);
                    mChildViewHolder.mRadioHalf.setVisibility(View.VISIBLE);
                    mChildViewHolder.mRadioFull.setVisibility(View.GONE);
                    mChildViewHolder.mTvHalfPrice.setVisibility(View.VISIBLE);
                    mChildViewHolder.mTvPrice.setVisibility(View.GONE);
                    // mTvPrice gets the half price too, though it stays hidden while Half is the
                    // only option.
                    mChildViewHolder.mTvPrice.setText("₹" + ChildHalfPrice.get(childPosition));
                } else {
                    if (hasFull & !noHalf) {
                        mChildViewHolder.mRadioFull.setChecked(true);
                        mChildViewHolder.mRadioHalf.setChecked(false);
                        mChildViewHolder.mRadioFull.setVisibility(View.VISIBLE);
                        mChildViewHolder.mRadioHalf.setVisibility(View.VISIBLE);
                        mChildViewHolder.mTvHalfPrice.setVisibility(View.GONE);
                        mChildViewHolder.mTvPrice.setVisibility(View.VISIBLE);
                        mChildViewHolder.mTvPrice.setText("₹" + ChildFullPrice.get(childPosition));
                    }
                }
            }
            // Set on every bind whichever branch ran above, so the half view always holds this
            // dish's half price.
            mChildViewHolder.mTvHalfPrice.setText("₹" + ChildHalfPrice.get(childPosition));
            mChildViewHolder.mTvDishName.setText(ChildName.get(childPosition));
            mChildViewHolder.mTvId.setText(ChildId.get(childPosition));
            mChildViewHolder.mTvProCode.setText(childProCode.get(childPosition));
            mChildViewHolder.mTvDesc.setText(ChildDesc.get(childPosition));

            // The image loads asynchronously; the listener shows this row's progress bar when
            // loading starts and hides it when the load completes or fails.
            ImageLoader mImgLoader = ImageLoader.getInstance();
            mImgLoader.init(ImageLoaderConfiguration.createDefault(mContext));
            final ChildViewHolder holder = mChildViewHolder;
            mImgLoader.displayImage(ChildImage.get(childPosition), mChildViewHolder.mIvImage, options,
                    new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                            holder.mPbLoader.setVisibility(android.view.View.VISIBLE);
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            holder.mPbLoader.setVisibility(android.view.View.GONE);
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            holder.mPbLoader.setVisibility(android.view.View.GONE);
                        }
                    }
            );

            // Only the first blank field is hidden, checked in the order name, image, description,
            // full price. A placeholder child therefore hides only its name. A reused row shows
            // its name, image and description again first.
            mChildViewHolder.mTvDishName.setVisibility(View.VISIBLE);
            mChildViewHolder.mIvImage.setVisibility(View.VISIBLE);
            mChildViewHolder.mTvDesc.setVisibility(View.VISIBLE);
            if (ChildName.get(childPosition).equalsIgnoreCase("")) {
                mChildViewHolder.mTvDishName.setVisibility(View.GONE);
            } else if (ChildImage.get(childPosition).equalsIgnoreCase("")) {
                mChildViewHolder.mIvImage.setVisibility(View.GONE);
            } else if (ChildDesc.get(childPosition).equalsIgnoreCase("")) {
                mChildViewHolder.mTvDesc.setVisibility(View.GONE);
            } else if (ChildFullPrice.get(childPosition).equalsIgnoreCase("")) {
                mChildViewHolder.mTvPrice.setVisibility(View.GONE);
            }

            return view;
        }

        /**
         * Views of one dish row. mTvId and mTvProCode carry the dish id and product code that the
         * add button reads back when it opens the cart dialog.
         */
        public class ChildViewHolder {
            TextView mTvDishName, mTvPrice, mTvDesc, mTvId, mTvProCode, mTvHalfPrice;
            ImageView mIvImage;
            ProgressBar mPbLoader;
            RadioGroup mRadioGroup;
            RadioButton mRadioFull, mRadioHalf;
            ImageView mIvAddBtn;
        }

        /**
         * Every dish row can be selected.
         */
        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }


    /**
     * Opens the quantity dialog for one dish and, on Add, writes a cart row. text is the dish name
     * shown in the dialog and stored in the cart; price is a number string without the currency
     * sign; selecttype and selectcone are the option labels the calling row worked out, and either
     * may be empty.
     */
    void showAddToCartDialog(final String text, final String dishId, final String price, final String procode, final String selecttype, final String selectcone) {
        final Dialog mMessageDialog = new Dialog(getActivity());
        // requestWindowFeature has to come before setContentView; the transparent background
        // leaves only the popup layout visible.
        mMessageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mMessageDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mMessageDialog.setContentView(R.layout.add_to_cart_popup);
        mMessageDialog.show();
        // The popup's views are looked up through the dialog's window once its content view is
        // set.
        Window window = mMessageDialog.getWindow();

        ImageView mIvDecreaseBtn = (ImageView) window.findViewById(R.id.xIvDecreaseBtn);
        ImageView mIvIncreaseBtn = (ImageView) window.findViewById(R.id.xIvIncreaseBtn);
        final EditText mTvNo = (EditText) window.findViewById(R.id.xTvNo);
        TextView mTvCancel = (TextView) window.findViewById(R.id.xTvCancel);
        TextView mTvAddToCart = (TextView) window.findViewById(R.id.xTvAddToCart);
        TextView mTvDishName = (TextView) window.findViewById(R.id.xTvDishName);

        mTvDishName.setText(text);

        // Empty text becomes "01". Text that does not parse as an integer makes Integer.valueOf
        // throw a NumberFormatException.
        mIvDecreaseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mTvNo.getText().toString().trim().equalsIgnoreCase("")) {
                    mTvNo.setText("01");
                } else {
                    // "01" is the lowest value this button produces. Any higher value drops by one,
                    // e.g. "10" becomes "09".
                    if (Integer.valueOf(mTvNo.getText().toString().trim()) > 1) {
                        String number = String.valueOf(Integer.valueOf(mTvNo.getText().toString()) - 1);
                        if (number.length() == 1) {
                            mTvNo.setText("0" + number);
                        } else {
                            mTvNo.setText(number);
                        }
                    }
                }
            }
        });

        // Empty text becomes "01"; otherwise the value rises by one with no upper limit and is
        // padded to two digits only below 10, e.g. "09" becomes "10" and "5" becomes "06".
        mIvIncreaseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mTvNo.getText().toString().trim().equalsIgnoreCase("")) {
                    mTvNo.setText("01");
                } else {
                    String number = String.valueOf(Integer.valueOf(mTvNo.getText().toString()) + 1);
                    if (number.length() == 1) {
                        mTvNo.setText("0" + number);
                    } else {
                        mTvNo.setText(number);
                    }
                }
            }
        });

        // Closes the dialog without touching the cart.
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mMessageDialog.dismiss();
            }
        });

        // Any non-blank quantity is accepted. The restaurant id and minimum order are saved to the
        // preferences before the cart row is written.
        mTvAddToCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mTvNo.getText().toString().trim().length() > 0) {
                    // The dialog is closed before the database work, so the confirmation toast
                    // shows after it has gone.
                    mMessageDialog.dismiss();
                    AppPrefrences mPref = new AppPrefrences(getActivity());
                    mPref.saveRestId(rest_id);
                    mPref.saveMinOrder(min_order);

                    DalbeViaDatabase mDb = DalbeViaDatabase.GET_DB_Instance(getActivity());
                    // An existing cart row for this dish is deleted and inserted again with the
                    // new values, so adding a dish twice replaces its quantity instead of adding
                    // to it: 2 and then 3 leaves 3.
                    Cursor c = mDb.mGetCartDetails(dishId);
                    if (c.getCount() > 0) {
                        c.moveToFirst();
                        mDb.deleteCartData(dishId);
                        // The quantity goes through Integer.valueOf to drop the padding, so "07"
                        // is stored as "7".
                        mDb.sInsert_Cart(dishId,
                                String.valueOf(Integer.valueOf(mTvNo.getText().toString())),
                                price,
                                delv_charge,
                                text,
                                selecttype,
                                selectcone,
                                procode);
                    } else {
                        mDb.sInsert_Cart(dishId,
                                String.valueOf(Integer.valueOf(mTvNo.getText().toString())),
                                price,
                                delv_charge,
                                text,
                                selecttype,
                                selectcone,
                                procode);
                    }
                    // The cursor is closed after either branch, and the database handle before the
                    // toast is shown.
                    c.close();

                    mDb.close();
                    Toast.makeText(getActivity(), "Item is added to your cart.", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getActivity(), "Please enter quantity.", Toast.LENGTH_LONG).show();
                }
            }
        });
    }


    /**
     * Both fields are shared by every row of both adapters. A menu row's tap overwrites only the
     * type its checked button maps to; a More row's tap clears both first.
     */
    private String mSelectType = "";
    private String mSelectCone = "";

    /**
     * Toggles a category. An open container is hidden and its arrow turned down; a closed one
     * starts a new GetItem, which reads the dishes from the database on every opening and closes
     * the other five categories when it finishes. The names passed here are the ones mGetItemData
     * and PizzaAdapter match.
     */
    @Override
    public void onClick(View v) {
        if (v == mRellayPizza) {
            if (mPizzaList.getVisibility() == View.VISIBLE) {
                mPizzaList.setVisibility(View.GONE);
                mIvPizzaArrowDown.setImageResource(R.drawable.table_arrow_down);
            } else {
                // A new task is made each time, because an AsyncTask instance can be executed only
                // once.
                mGetItem = new GetItem("Pizza", mPizzaList);
                mGetItem.execute();
            }
        } else if (v == mRellayIcecream) {
            if (mIcecreamList.getVisibility() == View.VISIBLE) {
                mIcecreamList.setVisibility(View.GONE);
                mIvIcecreamArrowDown.setImageResource(R.drawable.table_arrow_down);
            } else {
                mGetItem = new GetItem("IceCream", mIcecreamList);
                mGetItem.execute();
            }
        } else if (v == mRellayCake) {
            if (mCakeList.getVisibility() == View.VISIBLE) {
                mCakeList.setVisibility(View.GONE);
                mIvCakeArrowDown.setImageResource(R.drawable.table_arrow_down);
            } else {
                mGetItem = new GetItem("Cakes", mCakeList);
                mGetItem.execute();
            }
        } else if (v == mRellaySweets) {
            if (mSweetsList.getVisibility() == View.VISIBLE) {
                mSweetsList.setVisibility(View.GONE);
                mIvSweetsArrowDown.setImageResource(R.drawable.table_arrow_down);
            } else {
                mGetItem = new GetItem("Sweets", mSweetsList);
                mGetItem.execute();
            }
        } else if (v == mRellayShakes) {
            if (mShakesList.getVisibility() == View.VISIBLE) {
                mShakesList.setVisibility(View.GONE);
                mIvShakesArrowDown.setImageResource(R.drawable.table_arrow_down);
            } else {
                mGetItem = new GetItem("Shakes", mShakesList);
                mGetItem.execute();
            }
        } else if (v == mRellayChocolates) {
            if (mChocolatesList.getVisibility() == View.VISIBLE) {
                mChocolatesList.setVisibility(View.GONE);
                mIvChocolatesArrowDown.setImageResource(R.drawable.table_arrow_down);
            } else {
                mGetItem = new GetItem("Chocolates", mChocolatesList);
                mGetItem.execute();
            }
        }
    }

    /**
     * One field for all More rows. Container clicks set it to the clicked row's cup or cone
     * surcharge, while getView for an ice cream row leaves it holding that row's starting total,
     * e.g. scoop 40 plus cup 10 gives 50. The size-group handler for ice cream adds whatever value
     * it holds at that moment.
     */
    int mCupPrice = 0;

    /**
     * Loads one category on a background thread, then builds its rows on the UI thread. mItem is
     * the category name and mList the container that receives the rows.
     */
    class GetItem extends AsyncTask<String, Void, String> {
        String mItem;
        LinearLayout mList;

        public GetItem(String item, LinearLayout list) {
            this.mItem = item;
            this.mList = list;
        }

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before doInBackground, so the dialog is up before loading
            // starts.
            mDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {

            // Any exception from loading is printed and reported as "error" instead of ending the
            // task.
            try {
                mGetItemData(mItem);
                return "success";
            } catch (Exception e) {
                e.printStackTrace();
                return "error";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            // The dialog goes first, then rows are built from the lists the background step
            // filled.
            mDialog.dismiss();

            mAdapter = null;
            if (mAdapter == null) {
                mAdapter = new PizzaAdapter(getActivity(), getActivity().getLayoutInflater(), mItem);
            } else {
                mAdapter.notifyDataSetChanged();
            }
            // Old rows are removed so that reopening a category does not append a second copy of
            // its dishes.
            mList.removeAllViews();

            // Each row comes from calling getView directly with no view to reuse, so every dish
            // gets a freshly inflated row with its own listeners; the row count follows
            // mMoreDishId.
            for (int i = 0; i < mMoreDishId.size(); i++) {
                mList.addView(mAdapter.getView(i, null, null));
            }
            // Only the loaded category is left open with its arrow up; the other five containers
            // are hidden and their arrows turned down.
            if (mItem.equalsIgnoreCase("Pizza")) {
                mPizzaList.setVisibility(View.VISIBLE);
                mIvPizzaArrowDown.setImageResource(R.drawable.table_arrow_up);

                mIcecreamList.setVisibility(View.GONE);
                mIvIcecreamArrowDown.setImageResource(R.drawable.table_arrow_down);

                mCakeList.setVisibility(View.GONE);
                mIvCakeArrowDown.setImageResource(R.drawable.table_arrow_down);

                mSweetsList.setVisibility(View.GONE);
                mIvSweetsArrowDown.setImageResource(R.drawable.table_arrow_down);

                mShakesList.setVisibility(View.GONE);
                mIvShakesArrowDown.setImageResource(R.drawable.table_arrow_down);

                mChocolatesList.setVisibility(View.GONE);
                mIvChocolatesArrowDown.setImageResource(R.drawable.table_arrow_down);
            } else if (mItem.equalsIgnoreCase("IceCream")) {
                Log.e("helloooooooo", "helloooooooo");
                mIcecreamList.setVisibility(View.VISIBLE);
                mIvIcecreamArrowDown.setImageResource(R.drawable.table_arrow_up);

                mPizzaList.setVisibility(View.GONE);
                mIvPizzaArrowDown.setImageResource(R.drawable.table_arrow_down);

                mCakeList.setVisibility(View.GONE);
                mIvCakeArrowDown.setImageResource(R.drawable.table_arrow_down);

                mSweetsList.setVisibility(View.GONE);
                mIvSweetsArrowDown.setImageResource(R.drawable.table_arrow_down);

                mShakesList.setVisibility(View.GONE);
                mIvShakesArrowDown.setImageResource(R.drawable.table_arrow_down);

                mChocolatesList.setVisibility(View.GONE);
                mIvChocolatesArrowDown.setImageResource(R.drawable.table_arrow_down);
            } else if (mItem.equalsIgnoreCase("Cakes")) {
                mCakeList.setVisibility(View.VISIBLE);
                mIvCakeArrowDown.setImageResource(R.drawable.table_arrow_up);

                mShakesList.setVisibility(View.GONE);
                mIvShakesArrowDown.setImageResource(R.drawable.table_arrow_down);

                mIcecreamList.setVisibility(View.GONE);
                mIvIcecreamArrowDown.setImageResource(R.drawable.table_arrow_down);

                mPizzaList.setVisibility(View.GONE);
                mIvPizzaArrowDown.setImageResource(R.drawable.table_arrow_down);

                mSweetsList.setVisibility(View.GONE);
                mIvSweetsArrowDown.setImageResource(R.drawable.table_arrow_down);

                mChocolatesList.setVisibility(View.GONE);
                mIvChocolatesArrowDown.setImageResource(R.drawable.table_arrow_down);
            } else if (mItem.equalsIgnoreCase("Sweets")) {
                mSweetsList.setVisibility(View.VISIBLE);
                mIvSweetsArrowDown.setImageResource(R.drawable.table_arrow_up);

                mShakesList.setVisibility(View.GONE);
                mIvShakesArrowDown.setImageResource(R.drawable.table_arrow_down);

                mIcecreamList.setVisibility(View.GONE);
                mIvIcecreamArrowDown.setImageResource(R.drawable.table_arrow_down);

                mPizzaList.setVisibility(View.GONE);
                mIvPizzaArrowDown.setImageResource(R.drawable.table_arrow_down);

                mCakeList.setVisibility(View.GONE);
                mIvCakeArrowDown.setImageResource(R.drawable.table_arrow_down);

                mChocolatesList.setVisibility(View.GONE);
                mIvChocolatesArrowDown.setImageResource(R.drawable.table_arrow_down);
            } else if (mItem.equalsIgnoreCase("Shakes")) {
                mShakesList.setVisibility(View.VISIBLE);
                mIvShakesArrowDown.setImageResource(R.drawable.table_arrow_up);

                mIcecreamList.setVisibility(View.GONE);
                mIvIcecreamArrowDown.setImageResource(R.drawable.table_arrow_down);

                mPizzaList.setVisibility(View.GONE);
                mIvPizzaArrowDown.setImageResource(R.drawable.table_arrow_down);

                mCakeList.setVisibility(View.GONE);
                mIvCakeArrowDown.setImageResource(R.drawable.table_arrow_down);

                mSweetsList.setVisibility(View.GONE);
                mIvSweetsArrowDown.setImageResource(R.drawable.table_arrow_down);

                mChocolatesList.setVisibility(View.GONE);
                mIvChocolatesArrowDown.setImageResource(R.drawable.table_arrow_down);
            } else if (mItem.equalsIgnoreCase("Chocolates")) {
                mChocolatesList.setVisibility(View.VISIBLE);
                mIvChocolatesArrowDown.setImageResource(R.drawable.table_arrow_up);

                mShakesList.setVisibility(View.GONE);
                mIvShakesArrowDown.setImageResource(R.drawable.table_arrow_down);

                mIcecreamList.setVisibility(View.GONE);
                mIvIcecreamArrowDown.setImageResource(R.drawable.table_arrow_down);

                mPizzaList.setVisibility(View.GONE);
                mIvPizzaArrowDown.setImageResource(R.drawable.table_arrow_down);

                mCakeList.setVisibility(View.GONE);
                mIvCakeArrowDown.setImageResource(R.drawable.table_arrow_down);

                mSweetsList.setVisibility(View.GONE);
                mIvSweetsArrowDown.setImageResource(R.drawable.table_arrow_down);
            }
        }
    }

    /**
     * Builds the rows of every More category, not only pizza. mItem chooses the button labels,
     * which price list each button shows and which option blocks are visible. GetItem uses it only
     * through getView, and each row's listeners read the mMore* lists at the position captured
     * when the row was built.
     */
    class PizzaAdapter extends BaseAdapter {

        /**
         * Category name fixed at construction and compared ignoring case throughout.
         */
        private String mItem;
        private Context mcontext;
        private LayoutInflater mInflater;

        public PizzaAdapter(Context context, LayoutInflater layoutInflater, String item) {
            mcontext = context;
            mInflater = layoutInflater;
            mItem = item;
        }

        @Override
        public int getCount() {
            return 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Builds one row. For a fresh view it looks up the views and attaches every listener,
         * capturing position; it then fills the texts and sets up the options for the category.
         * Listeners are attached only when a row is created, so a recycled view would keep the
         * position it was built with.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder mHolder;

            if (convertView == null) {
                // The row is inflated with no parent; GetItem adds it to the category container.
                convertView = mInflater.inflate(R.layout.child_row_test, null);

                mHolder = new ViewHolder();

                mHolder.mTvDishName = (TextView) convertView.findViewById(R.id.xTvDishName);
                mHolder.mTvPrice = (TextView) convertView.findViewById(R.id.xTvPrice);
                mHolder.mTvDesc = (TextView) convertView.findViewById(R.id.xTvDesc);
                mHolder.mTvSelectSize = (TextView) convertView.findViewById(R.id.xTvSelectSize);
                mHolder.mTvSelectSize1 = (TextView) convertView.findViewById(R.id.xTvSelectSize1);
                mHolder.mTvSelectSize2 = (TextView) convertView.findViewById(R.id.xTvSelectSize2);
                mHolder.mIvImage = (ImageView) convertView.findViewById(R.id.xIvImage);
                mHolder.mLinLayCup = (LinearLayout) convertView.findViewById(R.id.xLinLayCup);
                mHolder.mLinLayMedium = (LinearLayout) convertView.findViewById(R.id.xLinLayMedium);
                mHolder.mLinLayFamily = (LinearLayout) convertView.findViewById(R.id.xLinLayFamily);

                // The three size buttons serve pizza, cakes and shakes, which relabel them; ice
                // cream uses the container, pack and scoop buttons instead.
                mHolder.radioRegular1 = (RadioButton) convertView.findViewById(R.id.radioRegular);
                mHolder.radioMedium2 = (RadioButton) convertView.findViewById(R.id.radioMedium);
                mHolder.radioLarge3 = (RadioButton) convertView.findViewById(R.id.radioLarge);
                mHolder.mPbLoader = (ProgressBar) convertView.findViewById(R.id.xPbLoader);

                mHolder.rgOpinion1 = (RadioGroup) convertView.findViewById(R.id.rgOpinion1);

                mHolder.radioFamilyPack = (RadioButton) convertView.findViewById(R.id.radioFamilyPack);
                mHolder.radioHomePack = (RadioButton) convertView.findViewById(R.id.radioHomePack);
                mHolder.radioCup = (RadioButton) convertView.findViewById(R.id.radioCup);
                mHolder.radioCones = (RadioButton) convertView.findViewById(R.id.radioCones);
                mHolder.radioScoop1 = (RadioButton) convertView.findViewById(R.id.radioScoop1);
                mHolder.radioScoop2 = (RadioButton) convertView.findViewById(R.id.radioScoop2);
                mHolder.radioScoop3 = (RadioButton) convertView.findViewById(R.id.radioScoop3);

                mHolder.mLinLayScoop = (LinearLayout) convertView.findViewById(R.id.xLinLayScoop);

                mHolder.mIvAddBtn = (ImageView) convertView.findViewById(R.id.xIvAddBtn);
                mHolder.mTvId = (TextView) convertView.findViewById(R.id.xTvId);
                mHolder.mTvProCode = (TextView) convertView.findViewById(R.id.xTvProCode);

                // The holder is stored on the button so its listener reads this row's views.
                mHolder.mIvAddBtn.setTag(mHolder);
                mHolder.mIvAddBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ViewHolder holder1 = (ViewHolder) view.getTag();
                        // Nothing is kept from an earlier item, so one without these buttons
                        // (sweets, chocolates) carries no size or cup/cone type.
                        mSelectType = "";
                        mSelectCone = "";

                        // The checks run in a fixed order and later ones overwrite earlier ones:
                        // container, then scoop, then packs, which clear the container, then the
                        // size buttons, whose label depends on the category. Ice cream with Cup
                        // and Scoop2 gives type "Scoop2" and cone "Cup"; Family Pack gives type
                        // "Family Pack" and no cone.
                        if (holder1.radioCup.isChecked()) {
                            mSelectCone = "Cup";
                        }
                        if (holder1.radioCones.isChecked()) {
                            mSelectCone = "Cone";
                        }
                        if (holder1.radioScoop1.isChecked()) {
                            mSelectType = "Scoop1";
                        }
                        if (holder1.radioScoop2.isChecked()) {
                            mSelectType = "Scoop2";
                        }
                        if (holder1.radioScoop3.isChecked()) {
                            mSelectType = "Scoop3";
                        }

                        if (holder1.radioFamilyPack.isChecked()) {
                            mSelectType = "Family Pack";
                            mSelectCone = "";
                        }

                        if (holder1.radioHomePack.isChecked()) {
                            mSelectType = "Home Pack";
                            mSelectCone = "";
                        }

                        // The size names follow the labels getView gives the three buttons, so for
                        // Shakes the first button is "Medium", the second "Large" and the third
                        // "Small".
                        if(holder1.radioRegular1.isChecked()){
                            if (mItem.equalsIgnoreCase("Pizza")) {
                                mSelectCone = "";
                                mSelectType = "Regular";
                            } else if (mItem.equalsIgnoreCase("Cakes")) {
                                mSelectCone = "";
                                mSelectType = "Circle";
                            }else if(mItem.equalsIgnoreCase("Shakes")){
                                mSelectCone = "";
                                mSelectType = "Medium";
                            }
                        }

                        if(holder1.radioMedium2.isChecked()){
                            if (mItem.equalsIgnoreCase("Pizza")) {
                                mSelectCone = "";
                                mSelectType = "Medium";
                            }else if (mItem.equalsIgnoreCase("Cakes")) {
                                mSelectCone = "";
                                mSelectType = "Square";
                            } else if(mItem.equalsIgnoreCase("Shakes")){
                                mSelectCone = "";
                                mSelectType = "Large";
                            }
                        }

                        if(holder1.radioLarge3.isChecked()){
                            if (mItem.equalsIgnoreCase("Pizza")) {
                                mSelectCone = "";
                                mSelectType = "Large";
                            } else if (mItem.equalsIgnoreCase("Cakes")) {
                                mSelectCone = "";
                                mSelectType = "Heart";
                            }else if(mItem.equalsIgnoreCase("Shakes")){
                                mSelectCone = "";
                                mSelectType = "Small";
                            }
                        }

                        Log.e("mSelectCone", "" + mSelectCone);
                        Log.e("mSelectType", "" + mSelectType);
                        Log.e("mMoreDishName.get(position)","" + mMoreDishName.get(position));

                        // The price is whatever the row's price text shows at that moment, minus
                        // the currency sign, so it reflects the last option handler that ran.
                        showAddToCartDialog(
                                holder1.mTvDishName.getText().toString(),
                                holder1.mTvId.getText().toString(),
                                holder1.mTvPrice.getText().toString().replace("₹", "").trim(),
                                holder1.mTvProCode.getText().toString(),
                                mSelectType,
                                mSelectCone);
                    }
                });

                // Final copy of the holder used by the option listeners below, so each acts on its
                // own row.
                final ViewHolder holder = mHolder;
                // Prices the row with a cup. With no scoop and no cone chosen yet it defaults to
                // one scoop: Reg plus cup price, e.g. 40 + 10 shows ₹50. Otherwise the checked
                // scoop is kept and its price gets the cup price added, e.g. Scoop2 at 70 shows
                // ₹80. Either way the cone and both packs are unchecked. The prices must parse as
                // integers.
                mHolder.radioCup.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (!holder.radioScoop1.isChecked() & !holder.radioScoop2.isChecked() & !holder.radioScoop3.isChecked()
                                & !holder.radioCones.isChecked()) {
                            holder.radioScoop1.setChecked(true);
                            holder.radioScoop2.setChecked(false);
                            holder.radioScoop3.setChecked(false);
                            holder.radioCup.setChecked(true);
                            holder.radioCones.setChecked(false);
                            holder.radioFamilyPack.setChecked(false);
                            holder.radioHomePack.setChecked(false);

                            // The surcharge is kept in the shared field so that the size-group
                            // handler can add it later.
                            mCupPrice = Integer.valueOf(mMoreCupPrice.get(position));
                            holder.mTvPrice.setText("₹" + String.valueOf(Integer.valueOf(mMoreRegPrice.get(position)) + mCupPrice));
                        } else {

                            holder.radioCup.setChecked(true);
                            holder.radioCones.setChecked(false);
                            holder.radioFamilyPack.setChecked(false);
                            holder.radioHomePack.setChecked(false);
                            mCupPrice = Integer.valueOf(mMoreCupPrice.get(position));

                            if (holder.radioScoop1.isChecked()) {
                                Log.e("scoop1", "scoop1");
                                Log.e("mCupPrice","" + mCupPrice);
                                Log.e("mMoreRegPrice.get(position)", "" + Integer.valueOf(mMoreRegPrice.get(position)));

                                Log.e("-----------","₹" + String.valueOf(Integer.valueOf(mMoreRegPrice.get(position)) + mCupPrice));

                                holder.mTvPrice.setText("₹" + String.valueOf(Integer.valueOf(mMoreRegPrice.get(position)) + mCupPrice));
                            }
                            if (holder.radioScoop2.isChecked()) {
                                holder.mTvPrice.setText("₹" + String.valueOf(Integer.valueOf(mMoreMidPrice.get(position)) + mCupPrice));
                            }
                            if (holder.radioScoop3.isChecked()) {
                                holder.mTvPrice.setText("₹" + String.valueOf(Integer.valueOf(mMoreLargePrice.get(position)) + mCupPrice));
                            }
                        }
                    }
                });

                // Same rules as the cup handler with the cone price as surcharge, e.g. Scoop3 at
                // 90 with a cone at 15 shows ₹105.
                mHolder.radioCones.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Log.e("mHolder.radioScoop1.isChecked()","" + holder.radioScoop1.isChecked());
                        Log.e("mHolder.radioScoop2.isChecked()","" + holder.radioScoop2.isChecked());
                        Log.e("mHolder.radioScoop3.isChecked()","" + holder.radioScoop3.isChecked());
                        Log.e("mHolder.radioCup.isChecked()","" + holder.radioCup.isChecked());
                        Log.e("mHolder.radioCones.isChecked()","" + holder.radioCones.isChecked());

                        if (!holder.radioScoop1.isChecked() & !holder.radioScoop2.isChecked() & !holder.radioScoop3.isChecked()
                                & !holder.radioCup.isChecked()) {
                            Log.e("cone", "cone");
                            holder.radioScoop1.setChecked(true);
                            holder.radioScoop2.setChecked(false);
                            holder.radioScoop3.setChecked(false);
                            holder.radioCup.setChecked(false);
                            holder.radioCones.setChecked(true);
                            holder.radioFamilyPack.setChecked(false);
                            holder.radioHomePack.setChecked(false);


                            mCupPrice = Integer.valueOf(mMoreConePrice.get(position));
                            holder.mTvPrice.setText("₹" + String.valueOf(Integer.valueOf(mMoreRegPrice.get(position)) + mCupPrice));
                        } else {

                            holder.radioCup.setChecked(false);
                            holder.radioCones.setChecked(true);
                            holder.radioFamilyPack.setChecked(false);
                            holder.radioHomePack.setChecked(false);
                            mCupPrice = Integer.valueOf(mMoreConePrice.get(position));

                            if (holder.radioScoop1.isChecked()) {
                                holder.mTvPrice.setText("₹" + String.valueOf(Integer.valueOf(mMoreRegPrice.get(position)) + mCupPrice));
                            }
                            if (holder.radioScoop2.isChecked()) {
                                holder.mTvPrice.setText("₹" + String.valueOf(Integer.valueOf(mMoreMidPrice.get(position)) + mCupPrice));
                            }
                            if (holder.radioScoop3.isChecked()) {
                                holder.mTvPrice.setText("₹" + String.valueOf(Integer.valueOf(mMoreLargePrice.get(position)) + mCupPrice));
                            }
                        }
                    }
                });

                // A family pack excludes containers and scoops, so every other button is unchecked
                // and the price is the pack price alone; parsing with Integer.valueOf drops
                // leading zeros.
                mHolder.radioFamilyPack.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        holder.radioCup.setChecked(false);
                        holder.radioCones.setChecked(false);
                        holder.radioFamilyPack.setChecked(true);
                        holder.radioHomePack.setChecked(false);
                        holder.radioScoop1.setChecked(false);
                        holder.radioScoop2.setChecked(false);
                        holder.radioScoop3.setChecked(false);
                        holder.mTvPrice.setText("₹" + Integer.valueOf(mMoreFamilyPack.get(position)));
                    }
                });

                // Same as the family pack, priced from the home pack list.
                mHolder.radioHomePack.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        holder.radioCup.setChecked(false);
                        holder.radioCones.setChecked(false);
                        holder.radioFamilyPack.setChecked(false);
                        holder.radioHomePack.setChecked(true);
                        holder.radioScoop1.setChecked(false);
                        holder.radioScoop2.setChecked(false);
                        holder.radioScoop3.setChecked(false);
                        holder.mTvPrice.setText("₹" + Integer.valueOf(mMoreHomePack.get(position)));
                    }
                });

                // Selects one scoop. If no other scoop and no container is checked, as after
                // choosing a pack, a cup is checked by default and the price is Reg plus cup.
                // Otherwise the packs are cleared and the price is Reg plus the surcharge of the
                // checked cup or cone; with neither checked the price text is left as it was.
                mHolder.radioScoop1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (!holder.radioScoop2.isChecked() & !holder.radioScoop3.isChecked() & !holder.radioCup.isChecked()
                                & !holder.radioCones.isChecked()) {
                            holder.radioScoop1.setChecked(true);
                            holder.radioScoop2.setChecked(false);
                            holder.radioScoop3.setChecked(false);
                            holder.radioCup.setChecked(true);
                            holder.radioCones.setChecked(false);
                            holder.radioFamilyPack.setChecked(false);
                            holder.radioHomePack.setChecked(false);

                            mCupPrice = Integer.valueOf(mMoreCupPrice.get(position));
                            holder.mTvPrice.setText("₹" + String.valueOf(Integer.valueOf(mMoreRegPrice.get(position)) + mCupPrice));
                        } else {

                            holder.radioFamilyPack.setChecked(false);
                            holder.radioHomePack.setChecked(false);
                            holder.radioScoop1.setChecked(true);
                            holder.radioScoop2.setChecked(false);
                            holder.radioScoop3.setChecked(false);

                            if (holder.radioCup.isChecked()) {
                                mCupPrice = Integer.valueOf(mMoreCupPrice.get(position));
                                holder.mTvPrice.setText("₹" + String.valueOf(Integer.valueOf(mMoreRegPrice.get(position)) + mCupPrice));
                            }
                            if (holder.radioCones.isChecked()) {
                                mCupPrice = Integer.valueOf(mMoreConePrice.get(position));
                                holder.mTvPrice.setText("₹" + String.valueOf(Integer.valueOf(mMoreRegPrice.get(position)) + mCupPrice));
                            }
                        }
                    }
                });

                // Same rules as one scoop, priced from the Mid list.
                mHolder.radioScoop2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (!holder.radioScoop1.isChecked() & !holder.radioScoop3.isChecked() & !holder.radioCup.isChecked()
                                & !holder.radioCones.isChecked()) {
                            holder.radioScoop1.setChecked(false);
                            holder.radioScoop2.setChecked(true);
                            holder.radioScoop3.setChecked(false);
                            holder.radioCup.setChecked(true);
                            holder.radioCones.setChecked(false);
                            holder.radioFamilyPack.setChecked(false);
                            holder.radioHomePack.setChecked(false);

                            mCupPrice = Integer.valueOf(mMoreCupPrice.get(position));
                            holder.mTvPrice.setText("₹" + String.valueOf(Integer.valueOf(mMoreMidPrice.get(position)) + mCupPrice));
                        } else {
                            holder.radioFamilyPack.setChecked(false);
                            holder.radioHomePack.setChecked(false);
                            holder.radioScoop1.setChecked(false);
                            holder.radioScoop2.setChecked(true);
                            holder.radioScoop3.setChecked(false);

                            if (holder.radioCup.isChecked()) {
                                mCupPrice = Integer.valueOf(mMoreCupPrice.get(position));
                                holder.mTvPrice.setText("₹" + String.valueOf(Integer.valueOf(mMoreMidPrice.get(position)) + mCupPrice));
                            }
                            if (holder.radioCones.isChecked()) {
                                mCupPrice = Integer.valueOf(mMoreConePrice.get(position));
                                holder.mTvPrice.setText("₹" + String.valueOf(Integer.valueOf(mMoreMidPrice.get(position)) + mCupPrice));
                            }
                        }
                    }
                });

                // Same rules as one scoop, priced from the Large list.
                mHolder.radioScoop3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (!holder.radioScoop1.isChecked() & !holder.radioScoop2.isChecked() & !holder.radioCup.isChecked()
                                & !holder.radioCones.isChecked()) {
                            holder.radioScoop1.setChecked(false);
                            holder.radioScoop2.setChecked(false);
                            holder.radioScoop3.setChecked(true);
                            holder.radioCup.setChecked(true);
                            holder.radioCones.setChecked(false);
                            holder.radioFamilyPack.setChecked(false);
                            holder.radioHomePack.setChecked(false);

                            mCupPrice = Integer.valueOf(mMoreCupPrice.get(position));
                            holder.mTvPrice.setText("₹" + String.valueOf(Integer.valueOf(mMoreLargePrice.get(position)) + mCupPrice));
                        } else {
                            holder.radioFamilyPack.setChecked(false);
                            holder.radioHomePack.setChecked(false);
                            holder.radioScoop1.setChecked(false);
                            holder.radioScoop2.setChecked(false);
                            holder.radioScoop3.setChecked(true);

                            if (holder.radioCup.isChecked()) {
                                mCupPrice = Integer.valueOf(mMoreCupPrice.get(position));
                                holder.mTvPrice.setText("₹" + String.valueOf(Integer.valueOf(mMoreLargePrice.get(position)) + mCupPrice));
                            }
                            if (holder.radioCones.isChecked()) {
                                mCupPrice = Integer.valueOf(mMoreConePrice.get(position));
                                holder.mTvPrice.setText("₹" + String.valueOf(Integer.valueOf(mMoreLargePrice.get(position)) + mCupPrice));
                            }
                        }
                    }
                });

                // Prices the three size buttons by id. Pizza and cakes map the first, second and
                // third button to Reg, Mid and Large; shakes map them to Mid, Large and Reg,
                // matching the labels Medium, Large and Small. The handler also runs when getView
                // checks a button in code, so the default size sets the price too. Sweets and
                // chocolates match no branch.
                mHolder.rgOpinion1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        switch (checkedId) {
                            case R.id.radioRegular:
                                if (mItem.equalsIgnoreCase("Pizza")) {
                                    holder.mTvPrice.setText("₹" + mMoreRegPrice.get(position));
                                } else if (mItem.equalsIgnoreCase("Cakes")) {
                                    holder.mTvPrice.setText("₹" + mMoreRegPrice.get(position));
                                } else if (mItem.equalsIgnoreCase("Shakes")) {
                                    holder.mTvPrice.setText("₹" + mMoreMidPrice.get(position));
                                }


                                // For ice cream both packs are cleared and the shared mCupPrice is
                                // added to the size price.
                                if (mItem.equalsIgnoreCase("IceCream")) {

                                    holder.radioFamilyPack.setChecked(false);
                                    holder.radioHomePack.setChecked(false);

                                    holder.radioRegular1.setChecked(true);
                                    holder.mTvPrice.setText("₹" + (Integer.valueOf(mMoreRegPrice.get(position)) + mCupPrice));
                                }
                                break;

                            case R.id.radioMedium:

                                if (mItem.equalsIgnoreCase("Pizza")) {
                                    holder.mTvPrice.setText("₹" + mMoreMidPrice.get(position));
                                } else if (mItem.equalsIgnoreCase("Cakes")) {
                                    holder.mTvPrice.setText("₹" + mMoreMidPrice.get(position));
                                } else if (mItem.equalsIgnoreCase("Shakes")) {
                                    holder.mTvPrice.setText("₹" + mMoreLargePrice.get(position));
                                }

                                if (mItem.equalsIgnoreCase("IceCream")) {

                                    holder.radioFamilyPack.setChecked(false);
                                    holder.radioHomePack.setChecked(false);

                                    holder.radioMedium2.setChecked(true);
                                    holder.mTvPrice.setText("₹" + (Integer.valueOf(mMoreMidPrice.get(position)) + mCupPrice));
                                }
                                break;

                            case R.id.radioLarge:

                                if (mItem.equalsIgnoreCase("Pizza")) {
                                    holder.mTvPrice.setText("₹" + mMoreLargePrice.get(position));
                                } else if (mItem.equalsIgnoreCase("Cakes")) {
                                    holder.mTvPrice.setText("₹" + mMoreLargePrice.get(position));
                                }else if(mItem.equalsIgnoreCase("Shakes")){
                                    holder.mTvPrice.setText("₹" + mMoreRegPrice.get(position));
                                }

                                if (mItem.equalsIgnoreCase("IceCream")) {

                                    holder.radioFamilyPack.setChecked(false);
                                    holder.radioHomePack.setChecked(false);

                                    holder.radioLarge3.setChecked(true);
                                    holder.mTvPrice.setText("₹" + (Integer.valueOf(mMoreLargePrice.get(position)) + mCupPrice));
                                }
                                break;

                            default:
                                break;
                        }
                    }
                });

                // The holder is stored on the row so that a recycled view skips the lookups above.
                convertView.setTag(mHolder);
            } else {
                mHolder = (ViewHolder) convertView.getTag();
            }

            // Starts the asynchronous image load for this dish; the listener shows the progress
            // bar while it runs and hides it on completion or failure.
            ImageLoader mImgLoader = ImageLoader.getInstance();
            mImgLoader.init(ImageLoaderConfiguration.createDefault(mcontext));
            final ViewHolder holder = mHolder;
            mImgLoader.displayImage(mMoreImage.get(position), mHolder.mIvImage, options,
                    new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                            holder.mPbLoader.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            holder.mPbLoader.setVisibility(View.GONE);
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            holder.mPbLoader.setVisibility(View.GONE);
                        }
                    }
            );

            // The id and product code go into the row's own views, which the add button reads
            // back.
            mHolder.mTvDishName.setText(mMoreDishName.get(position));
            mHolder.mTvDesc.setText(mMoreDesc.get(position));
            mHolder.mTvId.setText(mMoreDishId.get(position));
            mHolder.mTvProCode.setText(mMoreProductCode.get(position));

            // Pizza shows only the size block. A price of exactly "0" hides its button, and the
            // first remaining size in the order regular, medium, large is checked and priced. Reg
            // "0", Mid "250", Large "400" hides Regular and shows Medium at ₹250.
            if (mItem.equalsIgnoreCase("Pizza")) {

                mHolder.mLinLayCup.setVisibility(View.GONE);
                mHolder.mLinLayFamily.setVisibility(View.GONE);
                mHolder.mLinLayMedium.setVisibility(View.VISIBLE);
                mHolder.mLinLayScoop.setVisibility(View.GONE);

                mHolder.radioRegular1.setText("Regular");
                mHolder.radioMedium2.setText("Medium");
                mHolder.radioLarge3.setText("Large");
                // The caption over the options; the ice cream branch below changes it to "Select
                // Type:".
                mHolder.mTvSelectSize1.setText("Select Size:");

                if (mMoreRegPrice.get(position).equalsIgnoreCase("0")) {
                    mHolder.radioRegular1.setVisibility(View.GONE);
                } else {
                    Log.e("welcome1111","welcom1111111e11111111");
                    mHolder.mTvPrice.setText("₹" + mMoreRegPrice.get(position));
                    mHolder.radioRegular1.setChecked(true);
                }

                if (mMoreMidPrice.get(position).equalsIgnoreCase("0")) {
                    mHolder.radioMedium2.setVisibility(View.GONE);
                } else {
                    Log.e("else", "else");
                    if (mHolder.radioRegular1.getVisibility() == View.GONE) {
                        Log.e("med", "med");
                        mHolder.mTvPrice.setText("₹" + mMoreMidPrice.get(position));
                        mHolder.radioMedium2.setChecked(true);
                    }
                }
                if (mMoreLargePrice.get(position).equalsIgnoreCase("0")) {
                    mHolder.radioLarge3.setVisibility(View.GONE);
                } else {
                    // A later size becomes the default only when every earlier button was hidden
                    // above.
                    if ((mHolder.radioRegular1.getVisibility() == View.GONE) & (mHolder.radioMedium2.getVisibility() == View.GONE)) {
                        Log.e("welcome", "welcome");
                        mHolder.mTvPrice.setText("₹" + mMoreLargePrice.get(position));
                        mHolder.radioLarge3.setChecked(true);
                    }
                }
            } else if (mItem.equalsIgnoreCase("Cakes")) {
                mHolder.mLinLayCup.setVisibility(View.GONE);
                mHolder.mLinLayFamily.setVisibility(View.GONE);
                mHolder.mLinLayMedium.setVisibility(View.VISIBLE);
                mHolder.mLinLayScoop.setVisibility(View.GONE);

                mHolder.radioRegular1.setText("Circle");
                mHolder.radioMedium2.setText("Square");
                mHolder.radioLarge3.setText("Heart");
                mHolder.mTvSelectSize1.setText("Select Size:");

                if (mMoreRegPrice.get(position).equalsIgnoreCase("0")) {
                    mHolder.radioRegular1.setVisibility(View.GONE);
                } else {
                    mHolder.mTvPrice.setText("₹" + mMoreRegPrice.get(position));
                    mHolder.radioRegular1.setChecked(true);
                }

                if (mMoreMidPrice.get(position).equalsIgnoreCase("0")) {
                    mHolder.radioMedium2.setVisibility(View.GONE);
                } else {
                    if (mHolder.radioRegular1.getVisibility() == View.GONE) {
                        mHolder.mTvPrice.setText("₹" + mMoreMidPrice.get(position));
                        mHolder.radioMedium2.setChecked(true);
                    }
                }
                if (mMoreLargePrice.get(position).equalsIgnoreCase("0")) {
                    mHolder.radioLarge3.setVisibility(View.GONE);
                } else {
                    if ((mHolder.radioRegular1.getVisibility() == View.GONE) & (mHolder.radioMedium2.getVisibility() == View.GONE)) {
                        mHolder.mTvPrice.setText("₹" + mMoreLargePrice.get(position));
                        mHolder.radioLarge3.setChecked(true);
                    }
                }
            } else if (mItem.equalsIgnoreCase("Shakes")) {
                mHolder.mLinLayCup.setVisibility(View.GONE);
                mHolder.mLinLayFamily.setVisibility(View.GONE);
                mHolder.mLinLayMedium.setVisibility(View.VISIBLE);
                mHolder.mLinLayScoop.setVisibility(View.GONE);

                mHolder.radioRegular1.setText("Medium");
                mHolder.radioMedium2.setText("Large");
                mHolder.radioLarge3.setText("Small");
                mHolder.mTvSelectSize1.setText("Select Size:");

                if (mMoreMidPrice.get(position).equalsIgnoreCase("0")) {
                    mHolder.radioRegular1.setVisibility(View.GONE);
                } else {
                    mHolder.mTvPrice.setText("₹" + mMoreMidPrice.get(position));
                    mHolder.radioRegular1.setChecked(true);
                }

                if (mMoreLargePrice.get(position).equalsIgnoreCase("0")) {
                    mHolder.radioMedium2.setVisibility(View.GONE);
                } else {
                    if (mHolder.radioRegular1.getVisibility() == View.GONE) {
                        mHolder.mTvPrice.setText("₹" + mMoreLargePrice.get(position));
                        mHolder.radioMedium2.setChecked(true);
                    }
                }
                if (mMoreRegPrice.get(position).equalsIgnoreCase("0")) {
                    mHolder.radioLarge3.setVisibility(View.GONE);
                } else {
                    if ((mHolder.radioRegular1.getVisibility() == View.GONE) & (mHolder.radioMedium2.getVisibility() == View.GONE)) {
                        mHolder.mTvPrice.setText("₹" + mMoreRegPrice.get(position));
                        mHolder.radioLarge3.setChecked(true);
                    }
                }
            } else if (mItem.equalsIgnoreCase("Sweets")) {
                mHolder.mLinLayCup.setVisibility(View.GONE);
                mHolder.mLinLayFamily.setVisibility(View.GONE);
                mHolder.mLinLayMedium.setVisibility(View.GONE);
                mHolder.mLinLayScoop.setVisibility(View.GONE);
                mHolder.mTvPrice.setText("₹" + mMoreLargePrice.get(position));
            } else if (mItem.equalsIgnoreCase("Chocolates")) {
                mHolder.mLinLayCup.setVisibility(View.GONE);
                mHolder.mLinLayFamily.setVisibility(View.GONE);
                mHolder.mLinLayMedium.setVisibility(View.GONE);
                mHolder.mLinLayScoop.setVisibility(View.GONE);
                mHolder.mTvPrice.setText("₹" + mMoreLargePrice.get(position));
            }

            // Ice cream matches none of the branches above, so it is handled on its own: the
            // container, pack and scoop blocks are shown, Cup and Scoop1 are checked and the row
            // is priced as Reg plus cup, e.g. 40 + 10 gives ₹50.
            if (mItem.equalsIgnoreCase("IceCream")) {
                mHolder.mTvSelectSize1.setText("Select Type:");

                mHolder.mLinLayMedium.setVisibility(View.GONE);
                mHolder.mLinLayCup.setVisibility(View.VISIBLE);
                mHolder.mLinLayFamily.setVisibility(View.VISIBLE);
                mHolder.mLinLayScoop.setVisibility(View.VISIBLE);

                mHolder.radioCup.setChecked(true);
                mHolder.radioScoop1.setChecked(true);
                // After these two lines mCupPrice holds the row's total, not just the cup
                // surcharge.
                mCupPrice = Integer.valueOf(mMoreCupPrice.get(position));
                mCupPrice = Integer.valueOf(mMoreRegPrice.get(position)) + mCupPrice;
                mHolder.mTvPrice.setText("₹" + mCupPrice);
            }

            return convertView;
        }

        /**
         * Views of one More row. rgOpinion1's listener handles the three size buttons by id, while
         * each container, pack and scoop button has its own click listener that sets the checks of
         * the others by hand.
         */
        class ViewHolder {

            TextView mTvDishName;
            TextView mTvPrice;
            TextView mTvDesc;
            TextView mTvSelectSize;
            TextView mTvSelectSize1;
            TextView mTvSelectSize2;
            ImageView mIvImage;
            ProgressBar mPbLoader;

            RadioGroup rgOpinion1;
            LinearLayout mLinLayCup, mLinLayMedium, mLinLayFamily;
            RadioButton radioRegular1,
                    radioMedium2,
                    radioLarge3,
                    radioFamilyPack,
                    radioHomePack,
                    radioCup,
                    radioCones,
                    radioScoop1,
                    radioScoop2,
                    radioScoop3;

            LinearLayout mLinLayScoop;

            ImageView mIvAddBtn;
            TextView mTvId;
            TextView mTvProCode;
        }
    }
}
