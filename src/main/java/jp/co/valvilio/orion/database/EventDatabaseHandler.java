/*
 * Stores performances, tickets, declaration questions, declaration agreements and per-performance
 * shop and declaration flags in a local SQLite database, using Android's SQLiteOpenHelper.
 * onCreate builds every table on a fresh install. onUpgrade runs when the schema version passed by
 * the constructor rises; it adds any missing columns to ticket_index, ticket_show and performances
 * in place, and rebuilds the declaration and flag tables empty. The insert methods flatten model
 * objects into ContentValues, storing booleans as 1 or 0 and branch objects as Gson JSON. The read
 * methods reverse that mapping column by column from cursors, so a column added to an insert
 * method needs a matching line in each reader that should see it. Each write method opens the
 * writable database itself and closes it before returning.
 */
package jp.co.valvilio.orion.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import jp.co.valvilio.orion.performance.model.PerformanceResponseModel;
import jp.co.valvilio.orion.performance.model.TicketDeclaration.Question;
import jp.co.valvilio.orion.performance.model.TicketDeclarationAgreed.Result;
import jp.co.valvilio.orion.performance.model.TicketDeclarationAgreed.TicketDeclarationAgreedModel;
import jp.co.valvilio.orion.tickets.ticketlist.model.Ticket;
import jp.co.valvilio.orion.tickets.ticketlist.model.TicketBranchModel;
import jp.co.valvilio.orion.tickets.ticketlist.model.TicketListShopEnabled;

/**
 * The database class for managing the database
 */

public class EventDatabaseHandler extends SQLiteOpenHelper {


    /**
     * Query To create Table ticket_declaration
     */
    public final String ticketDeclarationTableSql = "CREATE TABLE ticket_declaration(id TEXT PRIMARY KEY UNIQUE,performances_code TEXT,order_id INTEGER,question TEXT)";


    /**
     * Query To create Table ticket_declaration_agreed
     */
    public final String ticketDeclarationAgreedTableSql = "CREATE TABLE ticket_declaration_agreed(performances_code TEXT PRIMARY KEY UNIQUE,ticket_id INTEGER,added_time TEXT)";


    /**
     * Query To create Table performances_ticket_list
     */
    public final String performancesTicketListTableSql = "CREATE TABLE performances_ticket_list(performances_code TEXT,shop_list_enabled INTEGER,declaration_enabled INTEGER)";


    /**
     * EventDatabaseHandler constructor
     *
     * @param context : context of present object
     */
    public EventDatabaseHandler(final Context context) {
        // Passes the database file name, a null CursorFactory so default cursors are used, and
        // schema version 26. On first open, SQLiteOpenHelper compares this version with the one
        // stored in the file. It calls onCreate for a new file and onUpgrade when the stored
        // version is lower. A new column therefore needs this number raised and a matching step in
        // onUpgrade, or existing installs never receive it.
        super(context, "EventgateManager", null, 26);
    }

    /**
     * This function is called the first time the database is access.
     * There,database are to be created and if applicable any starting data
     * can be added.
     *
     * @param Sdb : SQLiteDatabase object
     */
    @Override
    public final void onCreate(final SQLiteDatabase Sdb) {
        // The organizations table has no primary key or UNIQUE column, so the schema itself does
        // not stop duplicate organization rows.
        String TABLE_ORGANIZATIONS = "CREATE TABLE organizations("
                + "organizations_id TEXT,"
                + "organizations_name TEXT,"
                + "code TEXT,"
                + "organization_view INTEGER,"
                + "performance_start_time TEXT,"
                + "logo_url TEXT,"
                + "purchase_site_url TEXT,"
                + "header_url TEXT,"
                + "header_html TEXT,"
                + "footer_html TEXT,"
                + "position INTEGER" + ")";
        Sdb.execSQL(TABLE_ORGANIZATIONS);

        // The performances table has no key or UNIQUE constraint, so CONFLICT_REPLACE in
        // insertPerformance never finds a conflict and every call adds a row. Within this class,
        // rows leave this table only through deletePerformancesByPastState. The DEFAULT clauses on
        // the check-in and offline columns must match the ones onUpgrade uses when it adds those
        // columns.
        String performances_table_sql = "CREATE TABLE performances("
                + "ticket_id TEXT,"
                + "performances_code TEXT,"
                + "organization_code TEXT,"
                + "event_name TEXT,"
                + "performances_name TEXT,"
                + "performances_open_time TEXT,"
                + "performances_url TEXT,"
                + "performances_start_time TEXT,"
                + "performances_end_time TEXT,"
                + "performances_site_name TEXT,"
                + "performances_status INTEGER,"
                + "performances_logo TEXT,"
                + "performances_icon TEXT,"
                + "performances_header_image TEXT,"
                + "performances_footer_image TEXT,"
                + "performances_background_image TEXT,"
                + "performances_ticket_count INTEGER,"
                + "performances_share_description TEXT,"
                + "performances_how_to_user TEXT,"
                + "performances_notes_on_event TEXT,"
                + "is_past INTEGER,"
                + "shop_list_enabled INTEGER,"
                + "check_in_pop_up_enabled INTEGER DEFAULT 1,"
                + "is_offline_disable INTEGER DEFAULT 0,"
                + "declaration_enabled INTEGER"
                + ")";
        Sdb.execSQL(performances_table_sql);


        // Reuses the field statement, so the rebuild at the end of onUpgrade produces exactly the
        // same performances_ticket_list schema as a fresh install.
        Sdb.execSQL(performancesTicketListTableSql);

        // ticket_id is UNIQUE, so insertTicket's CONFLICT_REPLACE deletes any row with the same
        // ticket id and inserts the new one, which gets a fresh _id. The branch and branches
        // columns hold Gson JSON text. api_status decides which rows getTicketsWithAPIStatusOne
        // returns.
        String ticket_index_table_sql = "CREATE TABLE ticket_index("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "ticket_id INTEGER UNIQUE,"
                + "performances_code TEXT,"
                + "owner TEXT,"
                + "user TEXT,"
                + "owner_name TEXT,"
                + "user_name TEXT,"
                + "status INTEGER,"
                + "display_status TEXT,"
                + "stock_type TEXT,"
                + "product_name TEXT,"
                + "is_set INTEGER,"
                + "seat_info TEXT,"
                + "item_name TEXT,"
                + "product_price TEXT,"
                + "seat_id TEXT,"
                + "seat_name TEXT,"
                + "seat_gate TEXT,"
                + "seat_floor TEXT,"
                + "seat_block TEXT,"
                + "seat_row TEXT,"
                + "seat_number TEXT,"
                + "order_code TEXT,"
                + "certification_pattern TEXT,"
                + "deliver_to TEXT,"
                + "memo TEXT,"
                + "is_last INTEGER,"
                + "is_first INTEGER,"
                + "ticket_index INTEGER,"
                + "qr_exist INTEGER,"
                + "branch TEXT,"
                + "branches TEXT,"
                + "api_status INTEGER,"
                + "toggle_enable INTEGER,"
                + "owner_full_name TEXT,"
                + "shop_name TEXT,"
                + "shop_id TEXT,"
                + "buyer_full_name TEXT,"
                + "is_test_ticket INTEGER"
                + ")";
        Sdb.execSQL(ticket_index_table_sql);

        // ticket_show repeats most ticket_index columns with the same UNIQUE ticket_id. It adds
        // how_to_use, notes_on_event, authentication_pattern and check_in_time. It lacks is_set,
        // seat_info, item_name, api_status, the shop columns and the full-name columns.
        String ticket_show_table_sql = "CREATE TABLE ticket_show("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "ticket_id INTEGER UNIQUE,"
                + "performances_code TEXT,"
                + "owner TEXT,"
                + "user TEXT,"
                + "owner_name TEXT,"
                + "user_name TEXT,"
                + "status INTEGER,"
                + "display_status TEXT,"
                + "stock_type TEXT,"
                + "product_name TEXT,"
                + "product_price TEXT,"
                + "seat_id TEXT,"
                + "seat_name TEXT,"
                + "seat_gate TEXT,"
                + "seat_floor TEXT,"
                + "seat_block TEXT,"
                + "seat_row TEXT,"
                + "seat_number TEXT,"
                + "order_code TEXT,"
                + "certification_pattern TEXT,"
                + "deliver_to TEXT,"
                + "memo TEXT,"
                + "is_last INTEGER,"
                + "is_first INTEGER,"
                + "ticket_index INTEGER,"
                + "qr_exist INTEGER,"
                + "branch TEXT,"
                + "branches TEXT,"
                + "how_to_use TEXT,"
                + "notes_on_event TEXT,"
                + "authentication_pattern TEXT,"
                + "toggle_enable INTEGER,"
                + "check_in_time TEXT,"
                + "is_test_ticket INTEGER"
                + ")";
        Sdb.execSQL(ticket_show_table_sql);


        // Both declaration tables have a PRIMARY KEY: id for questions, performances_code for
        // agreements. These keys let insertQuestion and insertToTicketDeclarationAgreed replace
        // rows on conflict instead of adding duplicates.
        Sdb.execSQL(ticketDeclarationTableSql);
        Sdb.execSQL(ticketDeclarationAgreedTableSql);
    }

    /**
     * This function is called when the database version is upgraded from the
     * older version. If any column modification is required from older version should be
     * made in this function.
     *
     * @param db    : SQLiteDatabase
     * @param oldDB : old version
     * @param newDB : new version
     */

    @Override
    public final void onUpgrade(final SQLiteDatabase db, final int oldDB, final int newDB) {
        // SQLiteOpenHelper calls onUpgrade only when the requested version is higher than the
        // stored one, so this branch runs on every upgrade the framework triggers.
        if (newDB > oldDB) {
            boolean doesToggleExists;

            // The query is used only for its column list. getColumnIndex returns -1 for a column
            // the table lacks, and each such column is then added with ALTER TABLE. Each ALTER is
            // skipped when its column is already present, so the upgrade works from any older
            // schema. For example, a file that has toggle_enable but not is_test_ticket receives
            // only the is_test_ticket ALTER.
            Cursor ticketCursor = db.query("ticket_index", null, null, null, null, null, null);
            if (ticketCursor != null) {
                int columnIndex = ticketCursor.getColumnIndex("toggle_enable");
                doesToggleExists = columnIndex >= 0;
                if (!doesToggleExists) {
                    db.execSQL("ALTER TABLE ticket_index ADD COLUMN toggle_enable INTEGER;");
                }
            }

            if (ticketCursor != null) {
                // doesToggleExists is reused as a generic "column exists" flag for each following
                // column. The cursor's column list was taken before any ALTER ran, which is enough
                // here because every check looks at a different column.
                doesToggleExists = ticketCursor.getColumnIndex("is_set") >= 0;
                if (!doesToggleExists) {
                    db.execSQL("ALTER TABLE ticket_index ADD COLUMN is_set INTEGER;");
                }
            }

            if (ticketCursor != null) {
                doesToggleExists = ticketCursor.getColumnIndex("is_test_ticket") >= 0;
                if (!doesToggleExists) {
                    db.execSQL("ALTER TABLE ticket_index ADD COLUMN is_test_ticket INTEGER;");
                }
            }


            if (ticketCursor != null) {
                doesToggleExists = ticketCursor.getColumnIndex("item_name") >= 0;
                if (!doesToggleExists) {
                    db.execSQL("ALTER TABLE ticket_index ADD COLUMN item_name TEXT;");
                }
            }

            if (ticketCursor != null) {
                doesToggleExists = ticketCursor.getColumnIndex("owner_full_name") >= 0;
                if (!doesToggleExists) {
                    db.execSQL("ALTER TABLE ticket_index ADD COLUMN owner_full_name TEXT;");
                }
            }

            if (ticketCursor != null) {
                doesToggleExists = ticketCursor.getColumnIndex("buyer_full_name") >= 0;
                if (!doesToggleExists) {
                    db.execSQL("ALTER TABLE ticket_index ADD COLUMN buyer_full_name TEXT;");
                }
            }

            if (ticketCursor != null) {
                doesToggleExists = ticketCursor.getColumnIndex("seat_info") >= 0;
                if (!doesToggleExists) {
                    db.execSQL("ALTER TABLE ticket_index ADD COLUMN seat_info TEXT;");
                }
            }

            if (ticketCursor != null) {
                doesToggleExists = ticketCursor.getColumnIndex("shop_name") >= 0;
                if (!doesToggleExists) {
                    db.execSQL("ALTER TABLE ticket_index ADD COLUMN shop_name TEXT;");
                }
            }

            if (ticketCursor != null) {
                doesToggleExists = ticketCursor.getColumnIndex("shop_id") >= 0;
                if (!doesToggleExists) {
                    db.execSQL("ALTER TABLE ticket_index ADD COLUMN shop_id TEXT;");
                }
            }

            // The same column probe is applied to ticket_show; only toggle_enable is checked at
            // this point.
            Cursor ticketShowCursor = db.query("ticket_show", null, null, null, null, null, null);
            if (ticketShowCursor != null) {
                boolean doesToggleExistInShow;
                int columnIndex = ticketShowCursor.getColumnIndex("toggle_enable");
                doesToggleExistInShow = columnIndex >= 0;
                if (!doesToggleExistInShow) {
                    db.execSQL("ALTER TABLE ticket_show ADD COLUMN toggle_enable INTEGER;");
                }
            }

            // The same probe on performances. The ALTERs below that carry a DEFAULT clause fill
            // that default into rows already in the table.
            Cursor performancesCursor = db.query("performances", null, null, null, null, null, null);
            boolean isPastExists;
            int columnIndex = performancesCursor.getColumnIndex("is_past");
            isPastExists = columnIndex >= 0;
            if (!isPastExists) {
                db.execSQL("ALTER TABLE performances ADD COLUMN is_past INTEGER;");
            }

            if (performancesCursor.getColumnIndex("check_in_pop_up_enabled") < 0) {
                // With DEFAULT 1, every performance row that already existed reads as check-in
                // pop-up enabled after the upgrade, which matches the onCreate schema. Without the
                // default those rows would hold NULL, and getInt reads NULL as 0.
                db.execSQL("ALTER TABLE performances ADD COLUMN check_in_pop_up_enabled INTEGER DEFAULT 1;");
            }

            if (performancesCursor.getColumnIndex("is_offline_disable") < 0) {
                // With DEFAULT 0, existing rows read as offline support not disabled. Readers map
                // this column with == 1.
                db.execSQL("ALTER TABLE performances ADD COLUMN is_offline_disable INTEGER DEFAULT 0;");
            }

            boolean isPerformancesHowToUserExist;
            columnIndex = performancesCursor.getColumnIndex("performances_how_to_user");
            isPerformancesHowToUserExist = columnIndex >= 0;
            if (!isPerformancesHowToUserExist) {
                db.execSQL("ALTER TABLE performances ADD COLUMN performances_how_to_user TEXT;");
            }

            if (performancesCursor.getColumnIndex("declaration_enabled") < 0) {
                // declaration_enabled and shop_list_enabled have no default, so existing rows get
                // NULL. The readers receive that as 0 from getInt and map it to false.
                db.execSQL("ALTER TABLE performances ADD COLUMN declaration_enabled INTEGER;");
            }

            if (performancesCursor.getColumnIndex("shop_list_enabled") < 0) {
                db.execSQL("ALTER TABLE performances ADD COLUMN shop_list_enabled INTEGER;");
            }

            if (performancesCursor.getColumnIndex("performances_notes_on_event") < 0) {
                db.execSQL("ALTER TABLE performances ADD COLUMN performances_notes_on_event TEXT;");
            }

            // Queries ticket_show again, so the check_in_time probe sees the columns as they are
            // after the toggle_enable ALTER above.
            ticketShowCursor = db.query("ticket_show", null, null, null, null, null, null);
            if (ticketShowCursor.getColumnIndex("check_in_time") < 0) {
                db.execSQL("ALTER TABLE ticket_show ADD COLUMN check_in_time TEXT;");
            }

            // The three declaration and flag tables are dropped and recreated from the field
            // statements rather than altered. Every upgrade therefore starts them empty: stored
            // questions, agreements and per-performance flags are lost until the insert methods
            // write them again.
            db.execSQL("DROP TABLE IF EXISTS ticket_declaration");
            db.execSQL("DROP TABLE IF EXISTS ticket_declaration_agreed");
            db.execSQL("DROP TABLE IF EXISTS performances_ticket_list");
            db.execSQL(ticketDeclarationTableSql);
            db.execSQL(ticketDeclarationAgreedTableSql);
            db.execSQL(performancesTicketListTableSql);

        }
    }

    /**
     * Function to insert performances of the user into the database
     *
     * @param myperformances     : PerformanceResponseModel of the user
     * @param isPast             : Is the performance past?
     * @param isEventsListCalled : Is Event list be called
     */
    public final void insertPerformance(final PerformanceResponseModel myperformances,
                                        final boolean isPast, final boolean isEventsListCalled) {
        // Opens the writable database for this one insert; it is closed at the end of the method.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("performances_code", myperformances.getCode());
        values.put("organization_code", myperformances.getOrganizationCode());
        values.put("event_name", myperformances.getEventName());
        values.put("performances_name", myperformances.getName());
        values.put("performances_open_time", myperformances.getOpenTime());
        values.put("performances_url", myperformances.getUrl());
        values.put("performances_start_time", myperformances.getStartTime());
        values.put("performances_end_time", myperformances.getEndTime());
        values.put("performances_site_name", myperformances.getSiteName());
        values.put("performances_status", myperformances.getStatus());
        values.put("performances_logo", myperformances.getLogo());
        values.put("performances_icon", myperformances.getIcon());
        values.put("performances_header_image", myperformances.getHeaderImage());
        values.put("performances_footer_image", myperformances.getFooterImage());
        values.put("performances_background_image", myperformances.getBackGroundImage());
        // Booleans are stored as 1 or 0. The readers turn them back into booleans by comparing
        // with 1.
        values.put("check_in_pop_up_enabled", myperformances.getCheckinPopUpEnable() ? 1 : 0);
        values.put("is_offline_disable", myperformances.isOfflineSupportDisabled() ? 1 : 0);
        // is_past separates current rows (0) from past rows (1). Every performance reader and
        // deletePerformancesByPastState filter on it.
        if (isPast) {
            values.put("is_past", 1);
        } else {
            values.put("is_past", 0);
        }
        // The ticket count arrives as a string. Null, empty, or the literal text "null" in any
        // case stores 0; anything else goes through parseInt. For example, "3" stores 3 and "NULL"
        // stores 0. A non-numeric value such as "3a" throws NumberFormatException before anything
        // is written.
        if (TextUtils.isEmpty(myperformances.getTicketCount()) || myperformances.getTicketCount().equalsIgnoreCase("null")) {
            values.put("performances_ticket_count", 0);
        } else {
            values.put("performances_ticket_count", Integer.parseInt(myperformances.getTicketCount()));
        }
        values.put("performances_share_description", myperformances.getShareDescription());

        values.put("performances_how_to_user", myperformances.getHowToUse());
        values.put("performances_notes_on_event", myperformances.getNotesOnEvent());
        // The two flags are written only when isEventsListCalled is true. ContentValues binds a
        // Boolean as 1 or 0. When the flag is false, the columns are left out, the new row holds
        // NULL there, and the readers report both flags as false.
        if (isEventsListCalled) {
            values.put("declaration_enabled", myperformances.isDeclarationEnabled());
            values.put("shop_list_enabled", myperformances.isShopListEnabled());
        }
        // performances has no unique constraint, so this always appends. Inserting the same code
        // twice leaves two rows, and findPerformance reads only the first one its cursor returns.
        db.insertWithOnConflict("performances", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        db.close();
    }

    /**
     * Function to insert ticket of the user int the database
     *
     * @param ticket : Model class of ticket
     */
    public final void insertTicket(final Ticket ticket, final String performanceCode) {
        // Opens the writable database for this one insert; it is closed at the end of the method.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("ticket_id", ticket.getTickedId());
        // performances_code comes from the argument, not from the ticket. It is the value
        // getTicketsByPerformanceCode and deleteTicketsByveventCode filter on.
        values.put("performances_code", performanceCode);
        values.put("owner", ticket.getOwner());
        values.put("user", ticket.getUser());
        values.put("owner_name", ticket.getOwnerName());
        values.put("user_name", ticket.getUserName());
        values.put("status", ticket.getStatus());
        values.put("display_status", ticket.getDisplayStatus());
        values.put("stock_type", ticket.getStockType());
        values.put("product_name", ticket.getProductName());
        // is_set, is_last, is_first and qr_exist are stored as 1 or 0. The readers compare each
        // with 1.
        if (ticket.isSet()) {
            values.put("is_set", 1);
        } else {
            values.put("is_set", 0);
        }
        values.put("seat_info", ticket.getSeatInfo());
        values.put("item_name", ticket.getItemName());
        values.put("product_price", ticket.getProductPrice());
        values.put("seat_id", ticket.getSeatId());
        values.put("seat_name", ticket.getSeatName());
        values.put("seat_gate", ticket.getSeatGate());
        values.put("seat_floor", ticket.getSeatFloor());
        values.put("seat_block", ticket.getSeatBlock());
        values.put("seat_row", ticket.getSeatRow());
        values.put("seat_number", ticket.getSeatNumber());
        values.put("order_code", ticket.getOrderCode());
        values.put("certification_pattern", ticket.getCertificationPattern());
        values.put("deliver_to", ticket.getDeliverTo());
        values.put("memo", ticket.getMemo());
        if (ticket.ismIsLast()) {
            values.put("is_last", 1);
        } else {
            values.put("is_last", 0);
        }
        if (ticket.ismIsFirst()) {
            values.put("is_first", 1);
        } else {
            values.put("is_first", 0);
        }
        // The index string follows the same rule as the ticket count. Null, empty or "null" in any
        // case stores 0, otherwise parseInt: "4" stores 4, and a non-numeric value throws before
        // the insert.
        if (TextUtils.isEmpty(ticket.getIndex()) || ticket.getIndex().equalsIgnoreCase("null")) {
            values.put("ticket_index", 0);
        } else {
            values.put("ticket_index", Integer.parseInt(ticket.getIndex()));
        }
        if (ticket.ismQRExists()) {
            values.put("qr_exist", 1);
        } else {
            values.put("qr_exist", 0);
        }
        values.put("is_test_ticket", ticket.isTestTicket() ? 1 : 0);
        values.put("shop_name", ticket.getShopName());
        values.put("shop_id", ticket.getShopId());
        // The branch model is stored as Gson JSON. When the model is null, the column is left out
        // and stays NULL. The readers pass that NULL to Gson.fromJson, which returns null for null
        // input.
        if (ticket.getTicketBranchModel() != null) {
            String session = new Gson().toJson(ticket.getTicketBranchModel());
            if (!TextUtils.isEmpty(session)) {
                values.put("branch", session);
            }
        }
        // The branch list is also stored as JSON. The readers parse it back as List<Object>, so
        // its elements come back as Gson's generic maps, lists and primitives, not as
        // TicketBranchModel objects.
        if (ticket.getTicketBranchModels() != null) {
            String session = new Gson().toJson(ticket.getTicketBranchModels());
            if (!TextUtils.isEmpty(session)) {
                values.put("branches", session);
            }
        }

        // The text "0" in an INTEGER column is stored as integer 0 by SQLite type affinity. A
        // ticket written here therefore has api_status 0 and is left out of
        // getTicketsWithAPIStatusOne.
        values.put("api_status", "0");
        values.put("toggle_enable", ticket.isToggleEnable() ? 1 : 0);
        values.put("owner_full_name", ticket.getOwnerFullName());
        values.put("buyer_full_name", ticket.getBuyerFullName());
        // Because ticket_id is UNIQUE, re-inserting a ticket replaces the whole row. Columns not
        // put this time, such as branch when the model is null, become NULL rather than keeping
        // their old values.
        db.insertWithOnConflict("ticket_index", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        db.close();
    }

    /**
     * Get List of PerformanceResponseModel from database
     *
     * @param isPast : performances present or past
     * @return List<PerformanceResponseModel>
     */

    public final ArrayList getPerformancesByPastState(final boolean isPast) {

        // Returned as a raw ArrayList; every element added is a PerformanceResponseModel.
        ArrayList<Object> performancesList = new ArrayList<>();

        SQLiteDatabase db = this.getReadableDatabase();
        // The argument "1" or "0" is compared with the INTEGER is_past column through column
        // affinity. isPast true selects past rows only, and false selects current rows only.
        Cursor cursor = db.query("performances", null, "is_past=?", new String[]{
                String.valueOf(isPast ? 1 : 0)
        }, null, null, null, null);
        // moveToFirst is false for an empty result, so the method then returns an empty list,
        // never null.
        if (cursor.moveToFirst()) {
            do {
                PerformanceResponseModel performances = new PerformanceResponseModel();
                performances.setCode(cursor.getString(cursor.getColumnIndex("performances_code")));
                performances.setOrganizationCode(cursor.getString(cursor.getColumnIndex("organization_code")));
                performances.setEventName(cursor.getString(cursor.getColumnIndex("event_name")));
                performances.setName(cursor.getString(cursor.getColumnIndex("performances_name")));
                performances.setOpenTime(cursor.getString(cursor.getColumnIndex("performances_open_time")));
                performances.setUrl(cursor.getString(cursor.getColumnIndex("performances_url")));
                performances.setStartTime(cursor.getString(cursor.getColumnIndex("performances_start_time")));
                performances.setEndTime(cursor.getString(cursor.getColumnIndex("performances_end_time")));
                performances.setSiteName(cursor.getString(cursor.getColumnIndex("performances_site_name")));
                performances.setStatus(cursor.getInt(cursor.getColumnIndex("performances_status")));
                performances.setLogo(cursor.getString(cursor.getColumnIndex("performances_logo")));
                performances.setIcon(cursor.getString(cursor.getColumnIndex("performances_icon")));
                performances.setHeaderImage(cursor.getString(cursor.getColumnIndex("performances_header_image")));
                performances.setFooterImage(cursor.getString(cursor.getColumnIndex("performances_footer_image")));
                performances.setBackGroundImage(cursor.getString(cursor.getColumnIndex("performances_background_image")));
                // The ticket count is stored as INTEGER but read with getString, so a stored 3
                // reaches the model as "3".
                performances.setTicketCount(cursor.getString(cursor.getColumnIndex("performances_ticket_count")));
                performances.setShareDescription(cursor.getString(cursor.getColumnIndex("performances_share_description")));
                performances.setHowToUse(cursor.getString(cursor.getColumnIndex("performances_how_to_user")));
                performances.setNotesOnEvent(cursor.getString(cursor.getColumnIndex("performances_notes_on_event")));
                performances.setCheckinPopUpEnable(cursor.getInt(cursor.getColumnIndex("check_in_pop_up_enabled")) == 1);
                performances.setIsOfflineDisable(cursor.getInt(cursor.getColumnIndex("is_offline_disable")) == 1);
                // Any nonzero value counts as enabled. NULL, which rows get when insertPerformance
                // ran with isEventsListCalled false, reads as 0 and so as disabled.
                if (cursor.getInt(cursor.getColumnIndex("declaration_enabled")) == 0) {
                    performances.setDeclarationEnabled(false);
                } else {
                    performances.setDeclarationEnabled(true);
                }
                if (cursor.getInt(cursor.getColumnIndex("shop_list_enabled")) == 0) {
                    performances.setShopListEnabled(false);
                } else {
                    performances.setShopListEnabled(true);
                }

                performancesList.add(performances);
            } while (cursor.moveToNext());
        }
        // Only the cursor is closed. The database from getReadableDatabase stays open for the
        // helper to reuse.
        cursor.close();

        return performancesList;
    }

    /**
     * Get List of PerformanceResponseModel from database
     *
     * @return List<PerformanceResponseModel>
     */

    public List<PerformanceResponseModel> getMyPerformanceResponseModelList() {

        ArrayList<PerformanceResponseModel> performancesList = new ArrayList<>();

        SQLiteDatabase db = this.getReadableDatabase();
        // Always selects current rows (is_past 0), like getPerformancesByPastState(false). Unlike
        // that method, it does not copy the check-in, offline, how-to-use, notes or shop-list
        // columns, so those model fields keep whatever values a new PerformanceResponseModel
        // starts with.
        Cursor cursor = db.query("performances", null, "is_past=?", new String[]{

                String.valueOf(0)

        }, null, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                PerformanceResponseModel performances = new PerformanceResponseModel();
                performances.setCode(cursor.getString(cursor.getColumnIndex("performances_code")));
                performances.setOrganizationCode(cursor.getString(cursor.getColumnIndex("organization_code")));
                performances.setEventName(cursor.getString(cursor.getColumnIndex("event_name")));
                performances.setName(cursor.getString(cursor.getColumnIndex("performances_name")));
                performances.setOpenTime(cursor.getString(cursor.getColumnIndex("performances_open_time")));
                performances.setUrl(cursor.getString(cursor.getColumnIndex("performances_url")));
                performances.setStartTime(cursor.getString(cursor.getColumnIndex("performances_start_time")));
                performances.setEndTime(cursor.getString(cursor.getColumnIndex("performances_end_time")));
                performances.setSiteName(cursor.getString(cursor.getColumnIndex("performances_site_name")));
                performances.setStatus(cursor.getInt(cursor.getColumnIndex("performances_status")));
                performances.setLogo(cursor.getString(cursor.getColumnIndex("performances_logo")));
                performances.setIcon(cursor.getString(cursor.getColumnIndex("performances_icon")));
                performances.setHeaderImage(cursor.getString(cursor.getColumnIndex("performances_header_image")));
                performances.setFooterImage(cursor.getString(cursor.getColumnIndex("performances_footer_image")));
                performances.setBackGroundImage(cursor.getString(cursor.getColumnIndex("performances_background_image")));
                performances.setTicketCount(cursor.getString(cursor.getColumnIndex("performances_ticket_count")));
                performances.setShareDescription(cursor.getString(cursor.getColumnIndex("performances_share_description")));
                // Any nonzero value means enabled, and NULL reads as 0, meaning disabled.
                if (cursor.getInt(cursor.getColumnIndex("declaration_enabled")) == 0) {
                    performances.setDeclarationEnabled(false);
                } else {
                    performances.setDeclarationEnabled(true);
                }

                performancesList.add(performances);
            } while (cursor.moveToNext());
        }
        // Closes the cursor only; an empty result yields an empty list.
        cursor.close();

        return performancesList;
    }


    /**
     * Get List of tickets having API status 1
     *
     * @return List<Ticket>
     */
    public List<Ticket> getTicketsWithAPIStatusOne() {
        ArrayList<Ticket> ticketList = new ArrayList<>();
        SQLiteDatabase db = getWritableDatabase();
        // The argument "1" is compared with the INTEGER api_status column through affinity, so
        // only rows holding integer 1 match. Rows written by insertTicket hold 0.
        Cursor cursor = db.query("ticket_index", null, "api_status=?", new String[]{"1"}, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                Ticket myticket = new Ticket();
                // ticket_id is an INTEGER column read with getString, so a stored 1234 reaches the
                // Ticket as "1234". The same applies to status and ticket_index below.
                myticket.setTickedId(cursor.getString(cursor.getColumnIndex("ticket_id")));
                myticket.setOwner(cursor.getString(cursor.getColumnIndex("owner")));
                myticket.setUser(cursor.getString(cursor.getColumnIndex("user")));
                myticket.setOwnerName(cursor.getString(cursor.getColumnIndex("owner_name")));
                myticket.setUserName(cursor.getString(cursor.getColumnIndex("user_name")));
                myticket.setStatus(cursor.getString(cursor.getColumnIndex("status")));
                myticket.setDisplayStatus(cursor.getString(cursor.getColumnIndex("display_status")));
                myticket.setStockType(cursor.getString(cursor.getColumnIndex("stock_type")));
                myticket.setProductName(cursor.getString(cursor.getColumnIndex("product_name")));
                // Flags are restored by comparing with 1; a NULL column, for example one added by
                // onUpgrade to rows that already existed, reads as false.
                myticket.setIsSet((cursor.getInt(cursor.getColumnIndex("is_set")) == 1));
                myticket.setSeatInfo(cursor.getString(cursor.getColumnIndex("seat_info")));
                myticket.setItemName(cursor.getString(cursor.getColumnIndex("item_name")));
                myticket.setProductPrice(cursor.getString(cursor.getColumnIndex("product_price")));
                myticket.setSeatId(cursor.getString(cursor.getColumnIndex("seat_id")));
                myticket.setSeatName(cursor.getString(cursor.getColumnIndex("seat_name")));
                myticket.setSeatGate(cursor.getString(cursor.getColumnIndex("seat_gate")));
                myticket.setSeatFloor(cursor.getString(cursor.getColumnIndex("seat_floor")));
                myticket.setSeatBlock(cursor.getString(cursor.getColumnIndex("seat_block")));
                myticket.setSeatRow(cursor.getString(cursor.getColumnIndex("seat_row")));
                myticket.setSeatNumber(cursor.getString(cursor.getColumnIndex("seat_number")));
                myticket.setOrderCode(cursor.getString(cursor.getColumnIndex("order_code")));
                myticket.setCertificationPattern(cursor.getString(cursor.getColumnIndex("certification_pattern")));
                myticket.setDeliverTo(cursor.getString(cursor.getColumnIndex("deliver_to")));
                myticket.setMemo(cursor.getString(cursor.getColumnIndex("memo")));
                // api_status comes back as a string, which is "1" for every row this query
                // returns.
                myticket.setAPIStatus(cursor.getString(cursor.getColumnIndex("api_status")));
                if (cursor.getInt(cursor.getColumnIndex("is_last")) == 1) {
                    myticket.setIsLast(true);
                } else {
                    myticket.setIsLast(false);
                }
                if (cursor.getInt(cursor.getColumnIndex("is_first")) == 1) {
                    myticket.setIsFirst(true);
                } else {
                    myticket.setIsFirst(false);
                }
                myticket.setIndex(cursor.getString(cursor.getColumnIndex("ticket_index")));
                if (cursor.getInt(cursor.getColumnIndex("qr_exist")) == 1) {
                    myticket.setQRExists(true);
                } else {
                    myticket.setQRExists(false);
                }
                myticket.setIsTestTicket(cursor.getInt(cursor.getColumnIndex("is_test_ticket")) == 1);

                if (cursor.getInt(cursor.getColumnIndex("toggle_enable")) == 1) {
                    myticket.setIsToggleEnable(true);
                } else {
                    myticket.setIsToggleEnable(false);
                }

                myticket.setShopName(cursor.getString(cursor.getColumnIndex("shop_name")));
                myticket.setShopId(cursor.getString(cursor.getColumnIndex("shop_id")));
                // NULL branch text gives a null model through Gson; otherwise the JSON written by
                // insertTicket is parsed back into TicketBranchModel.
                TicketBranchModel ticketBranchModel = new Gson().fromJson(cursor.getString(cursor.getColumnIndex("branch")), TicketBranchModel.class);
                myticket.setTicketBranchModel(ticketBranchModel);
                // The anonymous TypeToken subclass carries the List<Object> type to Gson. The list
                // elements are Gson's generic values, matching what insertTicket serialized.
                List<Object> ticketBranchModels = new Gson().fromJson(cursor.getString(cursor.getColumnIndex("branches")), new TypeToken<List<Object>>() {
                }.getType());
                myticket.setTicketBranchModels(ticketBranchModels);
                myticket.setOwnerFullName(cursor.getString(cursor.getColumnIndex("owner_full_name")));
                myticket.setBuyerFullName(cursor.getString(cursor.getColumnIndex("buyer_full_name")));
                // performances_code is not copied back into the Ticket; the row's performance link
                // exists only in the table.
                ticketList.add(myticket);
            } while (cursor.moveToNext());
        }
        // Closes the cursor; with no matching rows the list is empty.
        cursor.close();
        return ticketList;
    }

    /**
     * Function to to get performance using performance code
     *
     * @param performanceCode : performance Code
     * @return PerformanceResponseModel
     */
    public final PerformanceResponseModel findPerformance(final String performanceCode, final boolean isPast) {
        SQLiteDatabase db = this.getReadableDatabase();
        // Both the code and the past state must match, so a performance stored as current is not
        // found when isPast is true.
        Cursor cursor = db.query("performances", null, "performances_code=? AND is_past=?", new String[]{
                performanceCode,
                String.valueOf(isPast ? 1 : 0)
        }, null, null, null, null);
        // A missing or empty cursor leads to the null return at the end, so callers must check for
        // null.
        if (cursor != null && cursor.getCount() > 0) {
            // Only the first matching row is read. Duplicate rows for the same code, which
            // insertPerformance can create, are ignored.
            cursor.moveToFirst();
            PerformanceResponseModel performances = new PerformanceResponseModel();
            performances.setCode(cursor.getString(cursor.getColumnIndex("performances_code")));
            performances.setOrganizationCode(cursor.getString(cursor.getColumnIndex("organization_code")));
            performances.setEventName(cursor.getString(cursor.getColumnIndex("event_name")));
            performances.setName(cursor.getString(cursor.getColumnIndex("performances_name")));
            performances.setOpenTime(cursor.getString(cursor.getColumnIndex("performances_open_time")));
            performances.setUrl(cursor.getString(cursor.getColumnIndex("performances_url")));
            performances.setStartTime(cursor.getString(cursor.getColumnIndex("performances_start_time")));
            performances.setEndTime(cursor.getString(cursor.getColumnIndex("performances_end_time")));
            performances.setSiteName(cursor.getString(cursor.getColumnIndex("performances_site_name")));
            performances.setStatus(cursor.getInt(cursor.getColumnIndex("performances_status")));
            performances.setLogo(cursor.getString(cursor.getColumnIndex("performances_logo")));
            performances.setIcon(cursor.getString(cursor.getColumnIndex("performances_icon")));
            performances.setHeaderImage(cursor.getString(cursor.getColumnIndex("performances_header_image")));
            performances.setFooterImage(cursor.getString(cursor.getColumnIndex("performances_footer_image")));
            performances.setBackGroundImage(cursor.getString(cursor.getColumnIndex("performances_background_image")));
            // The INTEGER ticket count is returned as a string, for example "3". This method does
            // not set the how-to-use or notes fields, unlike getPerformancesByPastState.
            performances.setTicketCount(cursor.getString(cursor.getColumnIndex("performances_ticket_count")));
            performances.setShareDescription(cursor.getString(cursor.getColumnIndex("performances_share_description")));
            performances.setCheckinPopUpEnable(cursor.getInt(cursor.getColumnIndex("check_in_pop_up_enabled")) == 1);
            performances.setIsOfflineDisable(cursor.getInt(cursor.getColumnIndex("is_offline_disable")) == 1);
            if (cursor.getInt(cursor.getColumnIndex("declaration_enabled")) == 0) {
                performances.setDeclarationEnabled(false);
            } else {
                performances.setDeclarationEnabled(true);
            }
            // shop_list_enabled follows the same rule: 0 or NULL means false, any other value
            // means true.
            if (cursor.getInt(cursor.getColumnIndex("shop_list_enabled")) == 0) {
                performances.setShopListEnabled(false);
            } else {
                performances.setShopListEnabled(true);
            }
            // The cursor is closed on both the found and the not-found path before returning.
            cursor.close();
            return performances;
        }
        if (cursor != null) {
            cursor.close();
        }
        return null;
    }

    /**
     * Get List of tickets using performance code
     *
     * @param performanceCode :performance code
     * @return List<Ticket>
     */
    public final ArrayList getTicketsByPerformanceCode(final String performanceCode) {

        // Returned as a raw ArrayList; every element is a Ticket.
        ArrayList<Object> ticketList = new ArrayList<>();
        SQLiteDatabase db = getWritableDatabase();
        // Selects every ticket stored under the code, whatever its api_status.
        Cursor cursor = db.query("ticket_index", null, "performances_code=?", new String[]{
                performanceCode
        }, null, null, null);

        // An empty result skips the loop and returns an empty list.
        if (cursor.moveToFirst()) {

            do {

                /*Add ticket to the list*/
                Ticket myticket = new Ticket();
                // This mapping matches getTicketsWithAPIStatusOne line for line, so a column added
                // to insertTicket needs a matching line in both readers.
                myticket.setTickedId(cursor.getString(cursor.getColumnIndex("ticket_id")));
                myticket.setOwner(cursor.getString(cursor.getColumnIndex("owner")));
                myticket.setUser(cursor.getString(cursor.getColumnIndex("user")));
                myticket.setOwnerName(cursor.getString(cursor.getColumnIndex("owner_name")));
                myticket.setUserName(cursor.getString(cursor.getColumnIndex("user_name")));
                myticket.setStatus(cursor.getString(cursor.getColumnIndex("status")));
                myticket.setDisplayStatus(cursor.getString(cursor.getColumnIndex("display_status")));
                myticket.setStockType(cursor.getString(cursor.getColumnIndex("stock_type")));
                myticket.setProductName(cursor.getString(cursor.getColumnIndex("product_name")));
                myticket.setIsSet((cursor.getInt(cursor.getColumnIndex("is_set")) == 1));
                myticket.setSeatInfo(cursor.getString(cursor.getColumnIndex("seat_info")));
                myticket.setItemName(cursor.getString(cursor.getColumnIndex("item_name")));
                myticket.setProductPrice(cursor.getString(cursor.getColumnIndex("product_price")));
                myticket.setSeatId(cursor.getString(cursor.getColumnIndex("seat_id")));
                myticket.setSeatName(cursor.getString(cursor.getColumnIndex("seat_name")));
                myticket.setSeatGate(cursor.getString(cursor.getColumnIndex("seat_gate")));
                myticket.setSeatFloor(cursor.getString(cursor.getColumnIndex("seat_floor")));
                myticket.setSeatBlock(cursor.getString(cursor.getColumnIndex("seat_block")));
                myticket.setSeatRow(cursor.getString(cursor.getColumnIndex("seat_row")));
                myticket.setSeatNumber(cursor.getString(cursor.getColumnIndex("seat_number")));
                myticket.setOrderCode(cursor.getString(cursor.getColumnIndex("order_code")));
                myticket.setCertificationPattern(cursor.getString(cursor.getColumnIndex("certification_pattern")));
                myticket.setDeliverTo(cursor.getString(cursor.getColumnIndex("deliver_to")));
                myticket.setMemo(cursor.getString(cursor.getColumnIndex("memo")));
                myticket.setAPIStatus(cursor.getString(cursor.getColumnIndex("api_status")));
                if (cursor.getInt(cursor.getColumnIndex("is_last")) == 1) {
                    myticket.setIsLast(true);
                } else {
                    myticket.setIsLast(false);
                }
                if (cursor.getInt(cursor.getColumnIndex("is_first")) == 1) {
                    myticket.setIsFirst(true);
                } else {
                    myticket.setIsFirst(false);
                }
                myticket.setIndex(cursor.getString(cursor.getColumnIndex("ticket_index")));
                if (cursor.getInt(cursor.getColumnIndex("qr_exist")) == 1) {
                    myticket.setQRExists(true);
                } else {
                    myticket.setQRExists(false);
                }
                myticket.setIsTestTicket(cursor.getInt(cursor.getColumnIndex("is_test_ticket")) == 1);

                if (cursor.getInt(cursor.getColumnIndex("toggle_enable")) == 1) {
                    myticket.setIsToggleEnable(true);
                } else {
                    myticket.setIsToggleEnable(false);
                }
                myticket.setShopName(cursor.getString(cursor.getColumnIndex("shop_name")));
                myticket.setShopId(cursor.getString(cursor.getColumnIndex("shop_id")));


                // NULL branch columns become null through Gson.fromJson; stored JSON is parsed
                // back as in getTicketsWithAPIStatusOne.
                TicketBranchModel ticketBranchModel = new Gson().fromJson(cursor.getString(cursor.getColumnIndex("branch")), TicketBranchModel.class);
                myticket.setTicketBranchModel(ticketBranchModel);
                List<Object> ticketBranchModels = new Gson().fromJson(cursor.getString(cursor.getColumnIndex("branches")), new TypeToken<List<Object>>() {
                }.getType());
                myticket.setTicketBranchModels(ticketBranchModels);
                myticket.setOwnerFullName(cursor.getString(cursor.getColumnIndex("owner_full_name")));
                myticket.setBuyerFullName(cursor.getString(cursor.getColumnIndex("buyer_full_name")));
                ticketList.add(myticket);
            } while (cursor.moveToNext());
        }
        // Closes the cursor only; the database stays open.
        cursor.close();
        return ticketList;
    }

    /**
     * Function to get the performances_ticket_list entry of a performance code
     */
    public final TicketListShopEnabled findTicketListShopEnabled(String performanceCode) {
        SQLiteDatabase db = this.getReadableDatabase();
        // The table has no key. insertTicketListShopEnabled keeps at most one row per code by
        // deleting before it inserts, and this method reads only the first row.
        Cursor cursor = db.query("performances_ticket_list", null, "performances_code=?  ", new String[]{
                performanceCode
        }, null, null, null, null);
        // Returns null when no row exists for the code, for example after onUpgrade has recreated
        // the table empty.
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            TicketListShopEnabled ticketDeclaration = new TicketListShopEnabled();
            ticketDeclaration.setCode(cursor.getString(cursor.getColumnIndex("performances_code")));
            // 0 means false and any other value means true. insertTicketListShopEnabled always
            // writes 1 or 0, so NULL does not occur for rows it wrote.
            if (cursor.getInt(cursor.getColumnIndex("declaration_enabled")) == 0) {
                ticketDeclaration.setDeclarationEnabled(false);
            } else {
                ticketDeclaration.setDeclarationEnabled(true);
            }
            if (cursor.getInt(cursor.getColumnIndex("shop_list_enabled")) == 0) {
                ticketDeclaration.setShopListEnabled(false);
            } else {
                ticketDeclaration.setShopListEnabled(true);
            }
            // Closes the cursor before returning the found row; the not-found path closes it
            // below.
            cursor.close();
            return ticketDeclaration;
        }
        if (cursor != null) {
            cursor.close();
        }
        return null;
    }

    /**
     * Function to get all ticket_declaration_agreed
     */
    public List<TicketDeclarationAgreedModel> getAllDeclarationAgreedFromDB() {
        ArrayList<TicketDeclarationAgreedModel> ticketDeclarationList = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        // Reads every agreement row with no filter; each performance code has at most one row
        // because it is the primary key.
        Cursor cursor = db.query("ticket_declaration_agreed", null, null, null, null, null, null);
        if (cursor.moveToFirst()) {

            do {
                TicketDeclarationAgreedModel ticketDeclarationAgreedModel = new TicketDeclarationAgreedModel();
                // Every stored row is reported as submitted and successful; no column holds these
                // two flags.
                ticketDeclarationAgreedModel.setSubmit(true);
                ticketDeclarationAgreedModel.setSuccess(true);
                ticketDeclarationAgreedModel.setPerformanceCode(cursor.getString(cursor.getColumnIndex("performances_code")));
                // ticket_id holds comma-separated ids as text, for example "12,15", which is
                // parsed into [12, 15]. A single id such as "12" is stored as integer 12 by
                // affinity, read back as "12", and parsed into one element. Ids must be digits
                // separated by bare commas: " 15" or an empty string makes Integer.valueOf throw
                // NumberFormatException, and a NULL column makes split throw NullPointerException.
                String ticketIds = cursor.getString(cursor.getColumnIndex("ticket_id"));
                ArrayList<Integer> ids = new ArrayList<>();
                String[] idsList = ticketIds.split(",");
                for (String id : idsList) {
                    ids.add(Integer.valueOf(id));
                }
                // The parsed ids and the stored added_time string go into a Result attached to the
                // model.
                Result result = new Result();
                result.setTickets(ids);
                result.setAddedTime(cursor.getString(cursor.getColumnIndex("added_time")));
                ticketDeclarationAgreedModel.setResult(result);
                ticketDeclarationList.add(ticketDeclarationAgreedModel);
            } while (cursor.moveToNext());
        }

        // Closes the cursor only; an empty table gives an empty list.
        cursor.close();
        return ticketDeclarationList;
    }

    /**
     * Stores the shop-list and declaration flags of a performance code, replacing its earlier row.
     */
    public final void insertTicketListShopEnabled(TicketListShopEnabled shopEnabled) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Deleting the code's rows first keeps at most one row per code, because the table has no
        // key that CONFLICT_REPLACE could use. findTicketListShopEnabled relies on this when it
        // reads only the first row.
        db.delete("performances_ticket_list", "performances_code=?", new String[]{shopEnabled.getCode()});
        ContentValues values = new ContentValues();
        values.put("performances_code", shopEnabled.getCode());
        // Both flags are stored as 1 or 0 and read back by findTicketListShopEnabled, where 0
        // means false.
        values.put("shop_list_enabled", shopEnabled.isShopListEnabled() ? 1 : 0);
        values.put("declaration_enabled", shopEnabled.isDeclarationEnabled() ? 1 : 0);
        // A plain insert is enough here because the delete above has already removed any earlier
        // row for this code.
        db.insert("performances_ticket_list", null, values);
        db.close();
    }

    /**
     * Deletes the cached tickets of a performance code.
     */
    public final void deleteTicketsByveventCode(String performanceCode) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Removes every ticket_index row stored under the code; ticket_show rows are not touched.
        db.delete("ticket_index", "performances_code=?", new String[]{performanceCode});
        db.close();
    }

    /**
     * Deletes the stored declaration questions of a performance code.
     */
    public final void deleteQuestionsByPosEventCode(String performanceCode) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Removes every ticket_declaration row stored under the code, so a later series of
        // insertQuestion calls can rebuild the question set for it.
        db.delete("ticket_declaration", "performances_code=?", new String[]{performanceCode});
        db.close();
    }

    /**
     * Stores one declaration question of a performance code.
     */
    public final void insertQuestion(String performanceCode, Question question) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // id is the table's PRIMARY KEY, so a question with an id already stored replaces that
        // row, even one stored under a different performance code.
        values.put("id", question.getId());
        values.put("performances_code", performanceCode);
        // order_id is taken from the question's order value.
        values.put("order_id", question.getOrder());
        values.put("question", question.getQuestion());
        // Replacing on conflict lets the same question be stored again without a constraint error.
        db.insertWithOnConflict("ticket_declaration", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        db.close();
    }

    /**
     * Stores the agreement of a performance code: the comma-separated ticket ids and the time.
     */
    public final void insertToTicketDeclarationAgreed(String performanceCode, String ticketIds, String addedTime) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("performances_code", performanceCode);
        // ticketIds must be digits joined by bare commas, for example "12,15", for
        // getAllDeclarationAgreedFromDB to parse them back.
        values.put("ticket_id", ticketIds);
        values.put("added_time", addedTime);
        // performances_code is the PRIMARY KEY, so each code keeps one agreement; a second call
        // replaces its ids and time.
        db.insertWithOnConflict("ticket_declaration_agreed", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        db.close();
    }

    /**
     * Deletes the cached current (false) or past (true) performances.
     */
    public final void deletePerformancesByPastState(boolean isPast) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Removes all current rows (isPast false, stored 0) or all past rows (isPast true, stored
        // 1). Within this class it is the only way performance rows are removed.
        db.delete("performances", "is_past=?", new String[]{String.valueOf(isPast ? 1 : 0)});
        db.close();
    }
}
