/*
 * Stores a food-ordering app's local data in one SQLite file through a single shared
 * SQLiteOpenHelper: user login details, restaurants, a three-level menu tree, six per-category
 * dish tables and a cart. Callers get the helper from GET_DB_Instance, write rows with the sInsert
 * methods and read them back as Cursors that they must close. The two restaurant search methods
 * build a WHERE clause from four filter groups and bind one LIKE argument per selected filter,
 * plus a final minimum-order limit.
 */
package com.dalbevia.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class DalbeViaDatabase extends SQLiteOpenHelper{

	/**
	 * Shared instance handed out by GET_DB_Instance; it stays alive for the rest of the process
	 * once created.
	 */
	private static DalbeViaDatabase mObj;
	
	/**
	 * File name and version given to SQLiteOpenHelper; the constructor always uses these two
	 * constants.
	 */
	private static String DB_NAME="FOOD_ON_CLICKS_DB.sqlite";
	private static int DB_VERSION=1;
	
	//LOGIN_DETAILS TABLE NAME AND COLOM NAME	
	private String mCreateTableLoginDetails="CREATE TABLE LOGIN_DETAILS(_name varchar,_email_id varchar,_phone_no varchar,_password varchar,_pincode varchar,_city varchar,_country varchar,_address varchar,_gender varchar)";
	/**
	 * _min_order is declared INTEGER, so numeric strings stored by sInsertRestaurantDetails become
	 * integers and the search's "_min_order <=?" compares numbers rather than text.
	 */
	private String mCreateTableRestaurantDetails="CREATE TABLE RESTAURANT_DETAILS(_rest_id varchar,_rest_name varchar,_cuisne varchar,_min_order INTEGER,_delivery_charge varchar,_services varchar,_menu varchar,_rest_logo TEXT,_food_category varchar,_rest_timing varchar,_off_percent varchar,_rest_address varchar,_take_away_charge varchar,_book_table_charge varchar,_online_pay varchar)";
	private String mCreateTableMenu="CREATE TABLE MENU(_rest_id varchar,_menu_id varchar,_menu_name varchar)";	
	private String mCreateTableSubMenu="CREATE TABLE SUBMENU(_rest_id varchar,_menu_id varchar,_sub_menu_id varchar,_sub_menu_name varchar)";
	private String mCreateTableSubSubMenu="CREATE TABLE SUBSUBMENU(_rest_id varchar,_sub_menu_id varchar,_dish_id varchar,_dish_name varchar,_dish_desc varchar,_half_price varchar,_full_price varchar,_dish_image TEXT,_product_code varchar)";
	/**
	 * _delivery_charge has no declared type, so SQLite gives it no affinity and keeps each value
	 * exactly as inserted.
	 */
	private String mCreateTableCart="CREATE TABLE CART(_dish_id varchar,_quantity varchar,_price varchar,_delivery_charge ,_dish_name varchar,_pro_code varchar,_select_type varchar,_select_cone varchar)";
	private String mCreateTableIcecream="CREATE TABLE ICECREAM(_rest_id varchar,_dish_id varchar,_prod_code varchar,_dish_name varchar,_dish_desc varchar,_cup_price varchar,_cone_price varchar,_scoop1_price varchar,_scoop2_price varchar,_scoop3_price varchar,_family_pack varchar,_home_pack varchar,_dish_image TEXT)";
	private String mCreateTablePizza="CREATE TABLE PIZZA(_rest_id varchar,_dish_id varchar,_prod_code varchar,_dish_name varchar,_dish_desc varchar,_reg_price varchar,_mid_price varchar,_large_price varchar,_dish_image TEXT)";
	private String mCreateTableCakes="CREATE TABLE CAKES(_rest_id varchar,_dish_id varchar,_prod_code varchar,_dish_name varchar,_dish_desc varchar,_cir_price varchar,_sqr_price varchar,_rect_price varchar,_dish_image TEXT)";
	private String mCreateTableSweets="CREATE TABLE SWEETS(_rest_id varchar,_dish_id varchar,_prod_code varchar,_dish_name varchar,_dish_desc varchar,_price varchar,_dish_image TEXT)";
	private String mCreateTableShakes="CREATE TABLE SHAKES(_rest_id varchar,_dish_id varchar,_prod_code varchar,_dish_name varchar,_dish_desc varchar,_small_price varchar,_mid_price varchar,_large_price varchar,_dish_image TEXT)";
	private String mCreateTableChocolates="CREATE TABLE CHOCOLATES(_rest_id varchar,_dish_id varchar,_prod_code varchar,_dish_name varchar,_dish_desc varchar,_price varchar,_dish_image TEXT)";
	public DalbeViaDatabase(Context context, String name, SQLiteDatabase.CursorFactory factory,int version) 
	{	
		// Opens the helper with DB_NAME and DB_VERSION; the file itself is opened lazily on the
		// first getWritableDatabase or getReadableDatabase call.
		super(context, DB_NAME, factory, DB_VERSION);
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) 
	{
		// Runs only when the database file does not exist yet. No table has a primary key or
		// unique constraint, so repeated inserts of the same data create duplicate rows.
		db.execSQL(mCreateTableLoginDetails);
		db.execSQL(mCreateTableRestaurantDetails);
		db.execSQL(mCreateTableMenu);
		db.execSQL(mCreateTableSubMenu);
		db.execSQL(mCreateTableSubSubMenu);
		db.execSQL(mCreateTableCart);
		db.execSQL(mCreateTableIcecream);
		db.execSQL(mCreateTablePizza);
		db.execSQL(mCreateTableCakes);
		db.execSQL(mCreateTableSweets);
		db.execSQL(mCreateTableShakes);
		db.execSQL(mCreateTableChocolates);
	}

	/**
	 * Called only when DB_VERSION exceeds the version stored in the file; it does nothing, so
	 * edits to the CREATE strings reach only newly created databases.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) 
	{
		
	}
	
	/**
	 * Lazily builds the shared helper from the first Context passed in; the Context argument of
	 * later calls is not used.
	 */
	public static DalbeViaDatabase GET_DB_Instance(Context con)
	{
		if(mObj == null)
		{
			mObj=new DalbeViaDatabase(con,DB_NAME, null,DB_VERSION);
		}
		return mObj;
	}
	
	//Insert DB values /
	
	public void sInsert_LoginDetails(String name,String email,String ph_no,String password,String pincode,String city,String country,String address,String gender)
	{			
		// Each call appends another LOGIN_DETAILS row; nothing here checks for an existing row
		// with the same email.
		ContentValues mCv=new ContentValues();
		mCv.put("_name",name);
		mCv.put("_email_id", email);
		mCv.put("_phone_no", ph_no);
		mCv.put("_password", password);
		mCv.put("_pincode", pincode);
		mCv.put("_city", city);
		mCv.put("_country", country);
		mCv.put("_address", address);
		mCv.put("_gender", gender);
		
		SQLiteDatabase db=this.getWritableDatabase();
		db.insert("LOGIN_DETAILS",null,mCv);
	}
	
	// UPDATE DATABASE VALUES
	
	public void updateLoginDetails(String name,String email,String ph_no,String pincode,String city,String country,String address,String gender)
	{
		// Rewrites every LOGIN_DETAILS row whose _email_id equals the given email; email and
		// password are not in the values, so they keep their stored values. A null email becomes
		// the text "null" via String.valueOf.
		ContentValues mCv=new ContentValues();
		mCv.put("_name",name);
		mCv.put("_phone_no", ph_no);
		mCv.put("_pincode", pincode);
		mCv.put("_city", city);
		mCv.put("_country", country);
		mCv.put("_address", address);
		mCv.put("_gender", gender);
		
		SQLiteDatabase db=this.getWritableDatabase();
		db.update("LOGIN_DETAILS", mCv,"_email_id=?" , new String[]{String.valueOf(email)});	
	}
	
	
	public void sInsertRestaurantDetails(String rest_id,String rest_name,String cuisne,String min_order,String delivery_charge,String services,String menu,String rest_logo,String food_category,String rest_timing,String off_percent,String RestAddress,String takeaway,String booktable,String onlinepay)
	{			
		// All values arrive as strings; SQLite converts min_order to an integer when it looks
		// numeric because of the column's INTEGER affinity.
		ContentValues mCv=new ContentValues();
		mCv.put("_rest_id",rest_id);
		mCv.put("_rest_name", rest_name);
		mCv.put("_cuisne",cuisne);
		mCv.put("_min_order", min_order);
		mCv.put("_delivery_charge", delivery_charge);
		mCv.put("_services", services);
		mCv.put("_menu", menu);
		mCv.put("_rest_logo", rest_logo);
		mCv.put("_food_category", food_category);
		mCv.put("_rest_timing", rest_timing);
		mCv.put("_off_percent", off_percent);
		mCv.put("_rest_address", RestAddress);
		mCv.put("_take_away_charge", takeaway);
		mCv.put("_book_table_charge", booktable);
		mCv.put("_online_pay", onlinepay);
		
		SQLiteDatabase db=this.getWritableDatabase();
		db.insert("RESTAURANT_DETAILS",null,mCv);
	}
	
	public void sInsert_Menu(String rest_id,String menu_id,String menu_name)
	{
		// MENU rows link to a restaurant by _rest_id; SUBMENU rows link to a menu by _menu_id, and
		// SUBSUBMENU dish rows link to a submenu by _sub_menu_id.
		ContentValues mCv=new ContentValues();
		mCv.put("_rest_id", rest_id);
		mCv.put("_menu_id", menu_id);
		mCv.put("_menu_name", menu_name);
		SQLiteDatabase db=this.getWritableDatabase();
		db.insert("MENU",null,mCv);	
	}
	
	
	public void sInsert_SubMenu(String rest_id,String menu_id,String sub_menu_id,String sub_menu_name)
	{
		ContentValues mCv=new ContentValues();
		mCv.put("_rest_id", rest_id);
		mCv.put("_menu_id", menu_id);
		mCv.put("_sub_menu_id", sub_menu_id);
		mCv.put("_sub_menu_name", sub_menu_name);
		SQLiteDatabase db=this.getWritableDatabase();
		db.insert("SUBMENU",null,mCv);	
	}

	public void sInsert_SubSubMenu(String rest_id,String sub_menu_id,String dish_id,String dish_name,String dish_desc,String half_price,String full_price,String dish_image,String pro_code)
	{
		// Dish rows of the generic menu tree, read back by mGetSubSubMenuDetails using the submenu
		// id.
		ContentValues mCv=new ContentValues();
		mCv.put("_rest_id", rest_id);
		mCv.put("_sub_menu_id", sub_menu_id);
		mCv.put("_dish_id", dish_id);
		mCv.put("_dish_name", dish_name);
		mCv.put("_dish_desc", dish_desc);
		mCv.put("_half_price", half_price);
		mCv.put("_full_price", full_price);
		mCv.put("_dish_image", dish_image);
		mCv.put("_product_code", pro_code);
		SQLiteDatabase db=this.getWritableDatabase();
		db.insert("SUBSUBMENU",null,mCv);	
	}
	
	

	//Get DB Values
	public Cursor mGetMenuDetails(String id)
	{
		// Returns all menus of one restaurant; the caller owns the Cursor and must close it.
		// String.valueOf turns a null id into the text "null", which then matches no real id.
		Cursor mcursor;
		SQLiteDatabase db=this.getWritableDatabase();
		String Query="SELECT * FROM MENU where _rest_id=?" ;
		mcursor= db.rawQuery(Query, new String[]{String.valueOf(id)});
		return mcursor;	
	}
	
	public Cursor mGetMenuDetails()
	{
		// Returns every menu of every restaurant, unfiltered.
		Cursor mcursor;
		SQLiteDatabase db=this.getWritableDatabase();
		String Query="SELECT * FROM MENU" ;
		mcursor= db.rawQuery(Query, null);
		return mcursor;	
	}
		
	public Cursor mGetSubMenuDetails(String id)
	{
		// Filters on _menu_id alone, so menus sharing an id across restaurants return each other's
		// submenus.
		Cursor mcursor;
		SQLiteDatabase db=this.getWritableDatabase();
		String Query="SELECT * FROM SUBMENU where _menu_id=?" ;
		mcursor= db.rawQuery(Query, new String[]{String.valueOf(id)});
		return mcursor;	
	}
	
	public Cursor mGetSubSubMenuDetails(String id)
	{
		// Filters on _sub_menu_id alone, with the same cross-restaurant caveat as submenus.
		Cursor mcursor;
		SQLiteDatabase db=this.getWritableDatabase();
		String Query="SELECT * FROM SUBSUBMENU where _sub_menu_id=?" ;
		mcursor= db.rawQuery(Query, new String[]{String.valueOf(id)});
		return mcursor;	
	}
	
	public Cursor mGetLoginDetails()
	{
		// Returns every stored login row, since the table is not keyed to one user.
		Cursor mcursor;
		SQLiteDatabase db=this.getWritableDatabase();
		String Query="SELECT * FROM LOGIN_DETAILS" ;
		mcursor= db.rawQuery(Query, null);
		return mcursor;	
	}
	
	public Cursor mGetRestaurantDetails()
	{
		Cursor mcursor;
		SQLiteDatabase db=this.getWritableDatabase();
		String Query="SELECT * FROM RESTAURANT_DETAILS" ;
		mcursor= db.rawQuery(Query, null);
		return mcursor;
	}	
	
	public Cursor mGetRestaurantDetailsBasedOnId(String id)
	{
		// Same query as mGetOffperCentBAsedonRestId; both return all columns of the matching
		// restaurant rows.
		Cursor mcursor;
		SQLiteDatabase db=this.getWritableDatabase();
		String Query="SELECT * FROM RESTAURANT_DETAILS where _rest_id=?" ;
		mcursor= db.rawQuery(Query, new String[]{String.valueOf(id)});
		return mcursor;	
	}

	
	public Cursor mGetRestaurantDetailsForOffer()
	{
		// Rows with NULL _off_percent are also excluded, because NULL != '' is not true in SQL.
		Cursor mcursor;
		SQLiteDatabase db=this.getWritableDatabase();
		String Query="SELECT * FROM RESTAURANT_DETAILS where _off_percent!=''" ;
		mcursor= db.rawQuery(Query, null);
		return mcursor;	
	}	
	
	
	public Cursor mGetOffperCentBAsedonRestId(String id)
	{
		Cursor mcursor;
		SQLiteDatabase db=this.getWritableDatabase();
		String Query="SELECT * FROM RESTAURANT_DETAILS where _rest_id=?" ;
		mcursor= db.rawQuery(Query, new String[]{String.valueOf(id)});
		return mcursor;	
	}
	
	public Cursor mGetSearchRestaurantDetails(String food,String Cakes,String IceCream,
			String Sweets,String Snacks,String NorthInd,
			String FastFood,String Pizza,String homedelv,
			String TakeAway,String BookTable,
			String veg,String nonveg,String price)
	{
		// Builds "WHERE (food) AND (service) AND (menu) AND (cuisine) AND (_min_order <= ?)", each
		// group an OR of LIKE tests and left out when none of its filters is set. Example:
		// veg="Veg", homedelv="Home", price="200", all others "parameter" gives "( _food_category
		// like ?) AND ( _services like ?) AND ( _min_order <=?)" with args "%Veg%", "%Home%",
		// "200".
		String mQuery="Select * FROM RESTAURANT_DETAILS WHERE ";
		
		String mFoodType=findFoodType(veg,nonveg);
		if(mFoodType.length() > 0)
		{
			mQuery += "("+mFoodType+")";
		}
		
		String mServiceType=findServiceType(homedelv,TakeAway,BookTable);
		
		if(mServiceType.length() > 0)
		{
			if(mFoodType.length() > 0)
			{
				// " AND " is added only when an earlier group was appended, so the clause never
				// starts with AND.
				mQuery +=" AND ";
			}
			mQuery += "("+mServiceType+")";
		}
		
		
		String mMenu=findMenu(food,Cakes,IceCream,Sweets,Snacks);
		if(mMenu.length() > 0)
		{
			if(mFoodType.length() > 0 || mServiceType.length() > 0)
			{
				mQuery +=" AND ";
			}
			mQuery += "("+mMenu+")";
		}
		
		String mCuisine=findCuisine(NorthInd,FastFood,Pizza);
		if(mCuisine.length() > 0)
		{
			if(mFoodType.length() > 0 || mServiceType.length() > 0 || mMenu.length() > 0)
			{
				mQuery +=" AND ";
			}
			mQuery += "("+mCuisine+")";
		}
		
		
		
		// The minimum-order test is always present, so with every filter set to "parameter" the
		// query is just "WHERE ( _min_order <=?)".
		if(mFoodType.length() > 0 || mServiceType.length() > 0 || mMenu.length() > 0 || mCuisine.length() > 0)
		{
			mQuery +=" AND ";
		}
		mQuery += "( _min_order <=?)";
		
		// Argument order must match placeholder order: food type, service, menu, then cuisine,
		// each in the same order the find methods test them; reordering either side binds values
		// to the wrong columns.
		List<String> args=new ArrayList<String>();
		addLikeArgs(args,veg,nonveg,homedelv,TakeAway,BookTable,food,Cakes,IceCream,Sweets,Snacks,NorthInd,FastFood,Pizza);
		// The price limit is the last placeholder and is bound as-is, without wildcards.
		args.add(price);
		
		Log.v("mQuery", ""+mQuery);
		// Uses a readable database; the caller owns the returned Cursor.
		return getReadableDatabase().rawQuery(mQuery, args.toArray(new String[args.size()]));
	}
	
	
	public Cursor mGetSearchRestaurantDetailsForOffer(String food,String Cakes,String IceCream,
			String Sweets,String Snacks,String NorthInd,
			String FastFood,String Pizza,String homedelv,
			String TakeAway,String BookTable,
			String veg,String nonveg,String price)
	{
		// Same builder as mGetSearchRestaurantDetails but prefixed with the offer condition; the
		// trailing " AND " is always followed by the minimum-order test, so the clause stays valid
		// when no filter is set.
		String mQuery="Select * FROM RESTAURANT_DETAILS WHERE _off_percent!='' AND ";
		String mFoodType=findFoodType(veg,nonveg);
		if(mFoodType.length() > 0)
		{
			mQuery += "("+mFoodType+")";
		}
		String mServiceType=findServiceType(homedelv,TakeAway,BookTable);
		if(mServiceType.length() > 0)
		{
			if(mFoodType.length() > 0)
			{
				mQuery +=" AND ";
			}
			mQuery += "("+mServiceType+")";
		}
		String mMenu=findMenu(food,Cakes,IceCream,Sweets,Snacks);
		if(mMenu.length() > 0)
		{
			if(mFoodType.length() > 0 || mServiceType.length() > 0)
			{
				mQuery +=" AND ";
			}
			mQuery += "("+mMenu+")";
		}
		String mCuisine=findCuisine(NorthInd,FastFood,Pizza);
		if(mCuisine.length() > 0)
		{
			if(mFoodType.length() > 0 || mServiceType.length() > 0 || mMenu.length() > 0)
			{
				mQuery +=" AND ";
			}
			mQuery += "("+mCuisine+")";
		}
		if(mFoodType.length() > 0 || mServiceType.length() > 0 || mMenu.length() > 0 || mCuisine.length() > 0)
		{
			mQuery +=" AND ";
		}
		mQuery += "( _min_order <=?)";
		
		List<String> args=new ArrayList<String>();
		// Same argument order as the plain search, since the group clauses are built identically.
		addLikeArgs(args,veg,nonveg,homedelv,TakeAway,BookTable,food,Cakes,IceCream,Sweets,Snacks,NorthInd,FastFood,Pizza);
		args.add(price);
		
		Log.v("mQuery", ""+mQuery);
		return getReadableDatabase().rawQuery(mQuery, args.toArray(new String[args.size()]));
	}
	
	private static void addLikeArgs(List<String> args,String... values)
	{
		// Skips each value equal to "parameter" (any case), mirroring the find methods, so the
		// bound count equals the number of LIKE placeholders. A null value throws
		// NullPointerException here and in the find methods.
		for(String value : values)
		{
			if(! value.equalsIgnoreCase("parameter"))
			{
				// Wraps the value in % so LIKE matches it anywhere in the column text; % or _
				// inside the value also act as wildcards.
				args.add("%"+value+"%");
			}
		}
	}
	
	
	
	public void deleteTableData()
	{
		// Clears all login rows; the table's schema stays.
		SQLiteDatabase db=this.getWritableDatabase();
	    db.delete("LOGIN_DETAILS",null,null);
	}

	public void deleteRestaurantTableData()
	{
		// Clears restaurant, menu-tree and category dish tables but leaves CART and LOGIN_DETAILS
		// untouched.
		SQLiteDatabase db=this.getWritableDatabase();
	    db.delete("RESTAURANT_DETAILS",null,null);
	    db.delete("MENU",null,null);
	    db.delete("SUBMENU",null,null);
	    db.delete("SUBSUBMENU",null,null);
	    
	    db.delete("ICECREAM",null,null);
	    db.delete("PIZZA",null,null);
	    db.delete("CAKES",null,null);
	    db.delete("SWEETS",null,null);
	    db.delete("SHAKES",null,null);
	    db.delete("CHOCOLATES",null,null);
	}
	
	public void sInsert_Cart(String dish_id,String quantity,String price,String delivery_charge,String dish_name,String selecttype,String selectcone,String proCode)
	{
		// Each call adds a new cart row; adding the same dish twice yields two rows rather than a
		// raised quantity.
		ContentValues mCv=new ContentValues();
		mCv.put("_dish_id", dish_id);
		mCv.put("_quantity", quantity);
		mCv.put("_price", price);
		mCv.put("_delivery_charge", delivery_charge);
		mCv.put("_dish_name", dish_name);
		mCv.put("_pro_code", proCode);
		mCv.put("_select_type", selecttype);
		mCv.put("_select_cone", selectcone);
		SQLiteDatabase db=this.getWritableDatabase();
		db.insert("CART",null,mCv);	
	}
	
	public Cursor mGetCartDetails(String id)
	{
		// Returns every cart row for the dish id, which can be more than one after repeated
		// sInsert_Cart calls.
		Cursor mcursor;
		SQLiteDatabase db=this.getWritableDatabase();
		String Query="SELECT * FROM CART where _dish_id=?" ;
		mcursor= db.rawQuery(Query, new String[]{String.valueOf(id)});
		return mcursor;	
	}
	
	public Cursor mGetCartDetails()
	{
		Cursor mcursor;
		SQLiteDatabase db=this.getWritableDatabase();
		String Query="SELECT * FROM CART" ;
		mcursor= db.rawQuery(Query, null);
		return mcursor;	
	}
	
	public void deleteCartData(String id)
	{
		// Removes all cart rows with this dish id, using a bound argument rather than string
		// concatenation.
		SQLiteDatabase db=this.getWritableDatabase();
		String deleteQuery = "DELETE FROM CART where _dish_id=?";
		db.execSQL(deleteQuery, new Object[]{id});
	}
	
	public void deleteCartData()
	{
		// Empties the whole cart.
		SQLiteDatabase db=this.getWritableDatabase();
	    db.delete("CART",null,null);
	}

	public Cursor getSearchData(String keyword)
	{
		 // Matches the keyword anywhere in _rest_name; an empty keyword becomes "%%" and matches
		 // every non-null name. SQLite's LIKE ignores ASCII case.
		 String q="Select * from RESTAURANT_DETAILS where _rest_name like ?";
		 return getReadableDatabase().rawQuery(q, new String[]{"%"+keyword+"%"});
	}
	
	
	public Cursor getSearchDataForOffer(String keyword)
	{
		 // Same name search limited to rows with a non-empty, non-null _off_percent.
		 String q="Select * from RESTAURANT_DETAILS where _rest_name like ? AND _off_percent!=''";
		 return getReadableDatabase().rawQuery(q, new String[]{"%"+keyword+"%"});
	}
	
	public void sInsert_Icecream(String rest_id,String dish_id,String prod_code,String dish_name,String dish_desc,String cup_price,String cone_price,String scoop1,String scoop2,String scoop3,String familypack,String homepack,String dishimage)
	{
		// Ice cream rows carry separate prices for cup, cone, one to three scoops and two pack
		// sizes, read back by mGetIcecream per restaurant.
		ContentValues mCv=new ContentValues();
		mCv.put("_rest_id", rest_id);
		mCv.put("_dish_id", dish_id);
		mCv.put("_prod_code", prod_code);
		mCv.put("_dish_name", dish_name);
		mCv.put("_dish_desc", dish_desc);
		mCv.put("_cup_price", cup_price);
		mCv.put("_cone_price", cone_price);
		mCv.put("_scoop1_price", scoop1);
		mCv.put("_scoop2_price", scoop2);
		mCv.put("_scoop3_price", scoop3);
		mCv.put("_family_pack", familypack);
		mCv.put("_home_pack", homepack);
		mCv.put("_dish_image", dishimage);
		SQLiteDatabase db=this.getWritableDatabase();
		db.insert("ICECREAM",null,mCv);	
	}
	
	public void sInsert_Pizza(String rest_id,String dish_id,String prod_code,String dish_name,String dish_desc,String reg_price,String mid_price,String large_price,String dishimage)
	{
		ContentValues mCv=new ContentValues();
		mCv.put("_rest_id", rest_id);
		mCv.put("_dish_id", dish_id);
		mCv.put("_prod_code", prod_code);
		mCv.put("_dish_name", dish_name);
		mCv.put("_dish_desc", dish_desc);
		mCv.put("_reg_price", reg_price);
		mCv.put("_mid_price", mid_price);
		mCv.put("_large_price", large_price);
		mCv.put("_dish_image", dishimage);
		SQLiteDatabase db=this.getWritableDatabase();
		db.insert("PIZZA",null,mCv);	
	}
	
	public void sInsert_Cakes(String rest_id,String dish_id,String prod_code,String dish_name,String dish_desc,String cir_price,String square_price,String rect_price,String dishimage)
	{
		ContentValues mCv=new ContentValues();
		mCv.put("_rest_id", rest_id);
		mCv.put("_dish_id", dish_id);
		mCv.put("_prod_code", prod_code);
		mCv.put("_dish_name", dish_name);
		mCv.put("_dish_desc", dish_desc);
		mCv.put("_cir_price", cir_price);
		mCv.put("_sqr_price", square_price);
		mCv.put("_rect_price", rect_price);
		mCv.put("_dish_image", dishimage);
		SQLiteDatabase db=this.getWritableDatabase();
		db.insert("CAKES",null,mCv);	
	}
	
	public void sInsert_Sweets(String rest_id,String dish_id,String prod_code,String dish_name,String dish_desc,String price,String dishimage)
	{
		ContentValues mCv=new ContentValues();
		mCv.put("_rest_id", rest_id);
		mCv.put("_dish_id", dish_id);
		mCv.put("_prod_code", prod_code);
		mCv.put("_dish_name", dish_name);
		mCv.put("_dish_desc", dish_desc);
		mCv.put("_price", price);
		mCv.put("_dish_image", dishimage);
		SQLiteDatabase db=this.getWritableDatabase();
		db.insert("SWEETS",null,mCv);	
	}
	
	public void sInsert_Shakes(String rest_id,String dish_id,String prod_code,String dish_name,String dish_desc,String small_price,String mid_price,String large_price,String dishimage)
	{
		ContentValues mCv=new ContentValues();
		mCv.put("_rest_id", rest_id);
		mCv.put("_dish_id", dish_id);
		mCv.put("_prod_code", prod_code);
		mCv.put("_dish_name", dish_name);
		mCv.put("_dish_desc", dish_desc);
		mCv.put("_small_price", small_price);
		mCv.put("_mid_price", mid_price);
		mCv.put("_large_price", large_price);
		mCv.put("_dish_image", dishimage);
		SQLiteDatabase db=this.getWritableDatabase();
		db.insert("SHAKES",null,mCv);	
	}
	
	public void sInsert_Chocolates(String rest_id,String dish_id,String prod_code,String dish_name,String dish_desc,String price,String dishimage)
	{
		ContentValues mCv=new ContentValues();
		mCv.put("_rest_id", rest_id);
		mCv.put("_dish_id", dish_id);
		mCv.put("_prod_code", prod_code);
		mCv.put("_dish_name", dish_name);
		mCv.put("_dish_desc", dish_desc);
		mCv.put("_price", price);
		mCv.put("_dish_image", dishimage);
		SQLiteDatabase db=this.getWritableDatabase();
		db.insert("CHOCOLATES",null,mCv);	
	}
	
	public Cursor mGetIcecream(String id)
	{
		// Each category getter returns all rows of its table for one restaurant id; the caller
		// must close the Cursor.
		Cursor mcursor;
		SQLiteDatabase db=this.getWritableDatabase();
		String Query="SELECT * FROM ICECREAM where _rest_id=?" ;
		mcursor= db.rawQuery(Query, new String[]{String.valueOf(id)});
		return mcursor;	
	}
	
	public Cursor mGetPizza(String id)
	{
		Cursor mcursor;
		SQLiteDatabase db=this.getWritableDatabase();
		String Query="SELECT * FROM PIZZA where _rest_id=?" ;
		mcursor= db.rawQuery(Query, new String[]{String.valueOf(id)});
		return mcursor;	
	}
	
	public Cursor mGetCakes(String id)
	{
		Cursor mcursor;
		SQLiteDatabase db=this.getWritableDatabase();
		String Query="SELECT * FROM CAKES where _rest_id=?" ;
		mcursor= db.rawQuery(Query, new String[]{String.valueOf(id)});
		return mcursor;	
	}
	
	public Cursor mGetSweets(String id)
	{
		Cursor mcursor;
		SQLiteDatabase db=this.getWritableDatabase();
		String Query="SELECT * FROM SWEETS where _rest_id=?" ;
		mcursor= db.rawQuery(Query, new String[]{String.valueOf(id)});
		return mcursor;	
	}
	
	public Cursor mGetShakes(String id)
	{
		Cursor mcursor;
		SQLiteDatabase db=this.getWritableDatabase();
		String Query="SELECT * FROM SHAKES where _rest_id=?" ;
		mcursor= db.rawQuery(Query, new String[]{String.valueOf(id)});
		return mcursor;	
	}
	
	public Cursor mGetChocolates(String id)
	{
		Cursor mcursor;
		SQLiteDatabase db=this.getWritableDatabase();
		String Query="SELECT * FROM CHOCOLATES where _rest_id=?" ;
		mcursor= db.rawQuery(Query, new String[]{String.valueOf(id)});
		return mcursor;	
	}
	
	
	// Filter values equal to "parameter" are treated as not selected
	private String findFoodType(String veg,String nonVeg)
	{
		// Returns "" when both filters are "parameter"; otherwise one " _food_category like ?" per
		// selected filter, joined by "OR" only when both are set, e.g. " _food_category like ?OR
		// _food_category like ?". SQLite tokenizes "?OR" as a placeholder then OR.
		String result="";
		if(! veg.equalsIgnoreCase("parameter"))
		{
			result += " _food_category like ?";
		}
		
		if(result.length() > 0 && ! nonVeg.equalsIgnoreCase("parameter"))
		{
			result += "OR";
		}
		
		if(! nonVeg.equalsIgnoreCase("parameter"))
		{
			result += " _food_category like ?";
		}
		return result;
	}
	
	private String findServiceType(String hD, String tA, String bT)
	{
		// Builds up to three OR-joined " _services like ?" tests for home delivery, take-away and
		// table booking, in that order.
		String result="";
		
		if(! hD.equalsIgnoreCase("parameter"))
		{
			result += " _services like ?";
		}
		
		// OR is added only when an earlier test already exists and the next one is selected, so
		// the result never starts or ends with OR.
		if(result.length() > 0 && ! tA.equalsIgnoreCase("parameter"))
		{
			result += "OR";
		}
		
		if(! tA.equalsIgnoreCase("parameter"))
		{
			result += " _services like ?";
		}
		
		if(result.length() > 0 && ! bT.equalsIgnoreCase("parameter"))
		{
			result += "OR";
		}
		
		if(! bT.equalsIgnoreCase("parameter"))
		{
			result += " _services like ?";
		}
		
		return result;
	}
	
	private String findMenu(String food,String Cake,String ice,String sweets,String snacks)
	{
		// Up to five OR-joined " _menu like ?" tests, in the order food, cake, ice cream, sweets,
		// snacks; that order must match the menu arguments passed to addLikeArgs.
		String result="";
		if(! food.equalsIgnoreCase("parameter"))
		{
			result += " _menu like ?";
		}
		
		if(result.length() > 0 && ! Cake.equalsIgnoreCase("parameter"))
		{
			result += "OR";
		}
		
		if(! Cake.equalsIgnoreCase("parameter"))
		{
			result += " _menu like ?";
		}
		
		if(result.length() > 0 && ! ice.equalsIgnoreCase("parameter"))
		{
			result += "OR";
		}
		
		if(! ice.equalsIgnoreCase("parameter"))
		{
			result += " _menu like ?";
		}
		
		if(result.length() > 0 && ! sweets.equalsIgnoreCase("parameter"))
		{
			result += "OR";
		}
		
		if(! sweets.equalsIgnoreCase("parameter"))
		{
			result += " _menu like ?";
		}
		
		if(result.length() > 0 && ! snacks.equalsIgnoreCase("parameter"))
		{
			result += "OR";
		}
		
		if(! snacks.equalsIgnoreCase("parameter"))
		{
			result += " _menu like ?";
		}		
		
		return result;
	}
	
	private String findCuisine(String northInd,String fastFood,String pizza)
	{
		// Up to three OR-joined " _cuisne like ?" tests, in the order north Indian, fast food,
		// pizza; it returns "" when all three are "parameter".
		String result="";
		
		if(! northInd.equalsIgnoreCase("parameter"))
		{
			result += " _cuisne like ?";
		}
		
		if(result.length() > 0 && ! fastFood.equalsIgnoreCase("parameter"))
		{
			result += "OR";
		}
		
		if(! fastFood.equalsIgnoreCase("parameter"))
		{
			result += " _cuisne like ?";
		}
		
		if(result.length() > 0 && ! pizza.equalsIgnoreCase("parameter"))
		{
			result += "OR";
		}
		
		if(! pizza.equalsIgnoreCase("parameter"))
		{
			result += " _cuisne like ?";
		}
		
		return result;
	}
	
	
	
}
