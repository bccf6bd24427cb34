/*
 * A plain holder of a speech language's display name, locale code and voice. getId gives the key
 * under which Settings stores the choice.
 */
package org.soldalio.newbible.sound.model;

/**
 * One text-to-speech language: a locale code and an optional voice name. The id joins both, so
 * two voices of one language stay apart.
 */
public class LanguageModel {

    private String name;
    private String code;
    private String voice;

    public LanguageModel(String name, String code, String voice) {
        this.name = name;
        this.code = code;
        this.voice = voice;
    }

    public String getId() {
        // A null voice still yields a distinct id: code en-US with a null voice gives
        // "en-US:null".
        return code + ":" + voice;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getVoice() {
        return voice;
    }
}
