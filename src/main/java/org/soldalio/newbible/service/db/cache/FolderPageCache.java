/*
 * Builds and holds the entries of the open favourites screen in a singleton. load reads the verses
 * marked in each folder, expands each verse into one entry per matching mark, adds an entry per
 * matching span, sorts them and replaces the cached list. getPageModelsSingle then filters that
 * list for each tab without reading the database, so it shows what the last load found. The cached
 * list is held in a volatile field and replaced whole.
 */
package org.soldalio.newbible.service.db.cache;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.soldalio.newbible.dao.model.Folder;
import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.dao.model.TextSpan;
import org.soldalio.newbible.model.ActionType;
import org.soldalio.newbible.model.TextViewModel;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.FolderDBService;
import org.soldalio.newbible.service.db.TextDBService;
import org.soldalio.newbible.service.db.TextSpanDBService;
import org.soldalio.newbible.util.ColorUtil;

/**
 * Entries of the favourites screen that is open: all favourites, one folder's or one book's. An
 * entry is one mark of a verse (bookmark, note, underline or colour; actionType set) or one mark
 * on a part of a verse (a TextSpan; actionType null). The load methods replace the entries; the
 * pages filter them by kind, colour and search text. Entries are in Bible order.
 */
public class FolderPageCache {

    private volatile List<TextViewModel> models = new ArrayList<>();

    private FolderPageCache() {
    }

    public static FolderPageCache getInstance() {
        return SingletonHelper.INSTANCE;
    }

    public Single<List<TextViewModel>> loadAllFavoritesObservable() {
        return Single.fromCallable(() -> load(null, null));
    }

    public Single<List<TextViewModel>> loadModelsByBookIdObservable(long chapterId) {
        return Single.fromCallable(() -> load(null, chapterId));
    }

    public Single<List<TextViewModel>> loadModelsByFolderIdObservable(long folderServerId) {
        return Single.fromCallable(() -> load(folderServerId, null));
    }

    /**
     * Loads again what the open screen shows: all favourites, the folder with server id rootId,
     * or the book with chapter id rootId.
     */
    public Observable<List<TextViewModel>> reloadObservable(long rootId, boolean folder, boolean allFolders) {
        // allFolders takes precedence over folder and rootId.
        if (allFolders) {
            return loadAllFavoritesObservable().toObservable();
        }
        return (folder ? loadModelsByFolderIdObservable(rootId) : loadModelsByBookIdObservable(rootId)).toObservable();
    }

    /**
     * A new list on every call (FolderPageAdapter empties the list it held before). With all set
     * every kind passes; COLOR entries pass only with the given colour position (0..9). A search
     * text keeps the entries whose book name or verse text contains it, case ignored.
     */
    public Single<List<TextViewModel>> getPageModelsSingle(boolean all, ActionType type, int color, String searchText) {
        return Single.fromCallable(() -> {
            // Trimmed and lower-cased once; an empty key lets every entry through the search test.
            String key = searchText == null ? "" : searchText.trim().toLowerCase();
            List<TextViewModel> list = new ArrayList<>();
            for (TextViewModel model : models) {
                if ((all || isPageModel(model, type, color)) && (key.isEmpty() || isSearchModel(model, key))) {
                    list.add(model);
                }
            }
            return list;
        });
    }

    private static boolean isPageModel(TextViewModel model, ActionType type, int color) {
        TextSpan span = model.getTextSpan();
        // Verse-mark entries compare the verse's highlight value to the colour position; span
        // entries compare the span type's name to the name of the ActionColor at that position.
        if (model.getActionType() != null) {
            if (model.getActionType() != type) return false;
            Integer highlight = model.getText().getHighlight();
            return type != ActionType.COLOR || (highlight != null && highlight == color);
        }
        if (span.getActionType() != type) return false;
        // The colour index is only used for COLOR, so other kinds never index ActionColor with it.
        return type != ActionType.COLOR || span.getTextSpanType().name().equals(ColorUtil.ActionColor.values()[color].name());
    }

    private static boolean isSearchModel(TextViewModel model, String key) {
        String bookName = ChapterCache.getInstance().getChapterNameById(model.getText().getChapter_id());
        String text = model.getText().getText();
        // Spans search their own note, NOTE entries the verse's note, and other kinds no note.
        String note = model.getActionType() == null ? model.getTextSpan().getNote()
                : model.getActionType() == ActionType.NOTE ? model.getText().getNote() : null;
        return (bookName != null && bookName.toLowerCase().contains(key)) || (text != null && text.toLowerCase().contains(key))
                || (note != null && note.toLowerCase().contains(key));
    }

    /**
     * Reads the marked verses of every folder (or of the given folder) and every span, keeps those
     * of the given folder and book (null: any), and makes them the cached entries.
     */
    private List<TextViewModel> load(Long folderServerId, Long chapterId) {
        DaoServiceFactory factory = DaoServiceFactory.getInstance();
        TextDBService textDBService = factory.getService(TextDBService.class);
        // A given folder is read alone; otherwise every folder is read, so the result holds marks
        // of all folders.
        List<Long> folderIds = new ArrayList<>();
        if (folderServerId != null) {
            folderIds.add(folderServerId);
        } else {
            for (Folder folder : factory.getService(FolderDBService.class).readAll()) {
                folderIds.add(folder.getServer_id());
            }
        }
        // Keyed by verse id so a verse marked in several folders appears once; insertion order
        // keeps the first folder's order until the sort.
        Map<Long, Text> texts = new LinkedHashMap<>();
        for (long folderId : folderIds) {
            for (Text text : textDBService.getTextByFolderId(folderId)) {
                if (chapterId == null || chapterId.longValue() == text.getChapter_id()) {
                    texts.put(text.getId(), text);
                }
            }
        }

        List<TextViewModel> list = new ArrayList<>();
        // One verse gives up to four entries, each kept only when that mark's own folder matches.
        for (Text text : texts.values()) {
            if (text.isBookmark() && isFolder(folderServerId, text.getBookmark_folder_id())) {
                list.add(new TextViewModel(text, ActionType.BOOKMARK));
            }
            if (text.isNote() && isFolder(folderServerId, text.getNote_folder_id())) {
                list.add(new TextViewModel(text, ActionType.NOTE));
            }
            if (text.isUnderline() && isFolder(folderServerId, text.getUnderline_folder_id())) {
                list.add(new TextViewModel(text, ActionType.UNDERLINE));
            }
            if (text.isHighlight() && isFolder(folderServerId, text.getHighlight_folder_id())) {
                list.add(new TextViewModel(text, ActionType.COLOR));
            }
        }
        // All spans are read and filtered here; a verse carrying only spans is not in texts and is
        // read by id.
        for (TextSpan span : factory.getService(TextSpanDBService.class).readAll()) {
            if (!isFolder(folderServerId, span.getFolder_id())) continue;
            Text text = texts.get(span.getText_id());
            if (text == null) {
                text = textDBService.readById(span.getText_id());
            }
            if (text != null && (chapterId == null || chapterId.longValue() == text.getChapter_id())) {
                list.add(new TextViewModel(text, span));
            }
        }
        // Collections.sort is stable, so entries of the same verse keep their order: bookmark,
        // note, underline, colour, then spans as readAll returned them.
        Collections.sort(list, (a, b) -> compare(a.getText(), b.getText()));
        models = list;
        return list;
    }

    private static boolean isFolder(Long folderServerId, Long markFolderId) {
        // A null folder accepts every mark; a mark with no folder id only passes then.
        return folderServerId == null || (markFolderId != null && folderServerId.longValue() == markFolderId);
    }

    private static int compare(Text a, Text b) {
        long chapterA = a.getChapter_id();
        long chapterB = b.getChapter_id();
        if (chapterA != chapterB) {
            return Long.compare(chapterA, chapterB);
        }
        int numA = a.getChapter_num();
        int numB = b.getChapter_num();
        if (numA != numB) {
            return Integer.compare(numA, numB);
        }
        // Ties on book and chapter fall to the verse position.
        return Integer.compare(a.getPosition(), b.getPosition());
    }

    private static class SingletonHelper {
        private static final FolderPageCache INSTANCE = new FolderPageCache();
    }
}
