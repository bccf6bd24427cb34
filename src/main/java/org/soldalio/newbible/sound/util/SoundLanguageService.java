/*
 * Builds the list of sound languages from a string-array resource and finds entries by id. init
 * parses the array off the calling thread through initObservable. The two getters read the list
 * under the same instance lock. Before parsing runs, getLanguageModelList gives an empty list and
 * getLanguageModel gives null.
 */
package org.soldalio.newbible.sound.util;

import android.content.Context;

import com.holybible.nivbible.R;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.soldalio.newbible.sound.model.LanguageModel;

public class SoundLanguageService {

    /**
     * Each initObservable run swaps in a new list. If it is still unset, getLanguageModelList
     * creates it empty.
     */
    private List<LanguageModel> languageModelList;

    private SoundLanguageService() {
    }

    public static SoundLanguageService getInstance() {
        return SoundLanguageService.SingletonHelper.INSTANCE;
    }

    /**
     * Each entry is "code[:voice]::name". For "xx:v1::Name" the code is xx, the voice is v1 and
     * the name is Name. "xx::Name" gives an empty voice. An entry without "::" throws
     * ArrayIndexOutOfBoundsException at arrayPair[1].
     */
    private synchronized boolean initObservable(Context context) {
        languageModelList = new ArrayList<>();
        String[] languageEntries = context.getResources().getStringArray(R.array.language_array);
        for (String entry : languageEntries) {
            String[] arrayPair = entry.split("::");
            String[] arrayCode = arrayPair[0].split(":");
            String code = arrayCode[0];
            String voice = arrayCode.length > 1 ? arrayCode[1] : "";
            String name = arrayPair[1];
            LanguageModel languageModel = new LanguageModel(name, code, voice);
            languageModelList.add(languageModel);
        }
        return true;
    }

    /**
     * Returns the first model whose getId equals languageId. With no match, or a null languageId,
     * it falls back to the first list entry, and it returns null only when the list is empty. The
     * inner call to the synchronized getter works because the lock is reentrant.
     */
    public synchronized LanguageModel getLanguageModel(String languageId) {
        for (LanguageModel languageModel : getLanguageModelList()) {
            if (languageId != null && languageId.equals(languageModel.getId())) {
                return languageModel;
            }
        }
        if (languageModelList != null && !languageModelList.isEmpty()) {
            return languageModelList.get(0);
        }
        return null;
    }

    /**
     * Never returns null. An empty list is created on first use, and initObservable later replaces
     * it.
     */
    public synchronized List<LanguageModel> getLanguageModelList() {
        if (languageModelList == null) {
            languageModelList = new ArrayList<>();
        }
        return languageModelList;
    }

    public void init(Context context) {
        // Parsing runs on an io thread after subscription, and the result is discarded. The list
        // is read under the same lock, so a reader waits until it is filled.
        Observable.defer(() -> Observable.just(initObservable(context)))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe();
    }

    private static class SingletonHelper {
        private static final SoundLanguageService INSTANCE = new SoundLanguageService();
    }
}
