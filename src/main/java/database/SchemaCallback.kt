package database

import androidx.room.RoomOpenHelper
import androidx.sqlite.db.SupportSQLiteDatabase
import co.nordevik.mikoshi.model.repository.AppDatabase_Impl

/** The schema of AppDatabase (point_history_table) for Room's open helper, at the given version. */
class SchemaCallback(private val database: AppDatabase_Impl, version: Int, kind: Int) :
    RoomOpenHelper.Delegate(version) {

    override fun createAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `point_history_table` (`id` INTEGER NOT NULL, `campaign_id` INTEGER NOT NULL, " +
            "`purchase_log_id` TEXT, `event_log_id` TEXT, `purchase_log_item_id` TEXT, `title` TEXT, `point` INTEGER NOT NULL, " +
            "`point_text` TEXT, `gift_code` TEXT, `state` INTEGER NOT NULL, `type` INTEGER NOT NULL, " +
            "`is_mail_sent` INTEGER NOT NULL, `created_at` TEXT, `updated_at` TEXT, PRIMARY KEY(`id`))")
    }

    override fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `point_history_table`")
    }

    override fun onCreate(db: SupportSQLiteDatabase) = database.onSchemaCreate(db)

    override fun onOpen(db: SupportSQLiteDatabase) = database.onSchemaOpen(db)

    override fun onValidateSchema(db: SupportSQLiteDatabase) = RoomOpenHelper.ValidationResult(true, null)
}
