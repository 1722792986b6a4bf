package chat.meme.inke.im.notification;

import chat.meme.inke.im.notification.message.CommentNotifyMessage;
import chat.meme.inke.im.notification.message.LikeNotifyMessage;

import com.raizlabs.android.dbflow.sql.SQLiteType;

public class NotifyMigrations {

    public static class LikeNotifyMigration extends com.raizlabs.android.dbflow.sql.migration.AlterTableMigration<LikeNotifyMessage> {
        public LikeNotifyMigration(Class<LikeNotifyMessage> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            super.onPreMigrate();
            addColumn(SQLiteType.INTEGER, "");
        }
    }

    public static class CommentNotifyMigration extends com.raizlabs.android.dbflow.sql.migration.AlterTableMigration<CommentNotifyMessage> {
        public CommentNotifyMigration(Class<CommentNotifyMessage> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            super.onPreMigrate();
            addColumn(SQLiteType.INTEGER, "");
            addColumn(SQLiteType.TEXT, "");
            addColumn(SQLiteType.TEXT, "");
        }
    }

}
