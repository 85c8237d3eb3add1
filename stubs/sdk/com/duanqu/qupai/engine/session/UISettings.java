// Stand-in for Qupai's UISettings: which parts of the recorder's UI are on. The stand-in
// recorder has no UI, so it asks none of them.
package com.duanqu.qupai.engine.session;

public abstract class UISettings {

    public abstract boolean hasEditor();

    public abstract boolean hasImporter();

    public abstract boolean hasGuide();

    public abstract boolean hasSkinBeautifer();
}
