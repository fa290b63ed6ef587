/*
 * Carries what a dialog fragment needs. Its type and tag are fixed at construction; button texts,
 * listeners and dismissal flags are set through the builder's chained setters. The builder fills
 * one instance, and creat() returns that same object, so later setter calls on the builder still
 * change the returned model.
 */
package model;

import app.callback.DialogListener;
import app.callback.StatusListener;

import enums.CtripDialogType;

/**
 * What a dialog shows and whom its buttons call; made by CtripDialogExchangeModelBuilder.
 */
public class CtripDialogExchangeModel {
    public final CtripDialogType type;
    /**
     * Passed to the listeners on every click and used as the fragment's tag when shown.
     */
    public final String tag;
    /**
     * Both flags default to true: back and an outside touch close the dialog unless turned off.
     */
    public boolean backable = true;
    public boolean spaceable = true;
    /**
     * The message text, also shown by the progress dialog.
     */
    public String dialogContext;
    /**
     * SINGLE dialogs use singleText and singleDialogListener; EXCUTE dialogs use the positive and
     * negative texts and excuteDialogListener.
     */
    public String singleText;
    public String postiveText;
    public String negativeText;
    public DialogListener singleDialogListener;
    public StatusListener excuteDialogListener;

    /**
     * Package-private, so code outside this package gets models only from the builder.
     */
    CtripDialogExchangeModel(CtripDialogType type, String tag) {
        this.type = type;
        this.tag = tag;
    }

    public static class CtripDialogExchangeModelBuilder {
        private final CtripDialogExchangeModel model;

        public CtripDialogExchangeModelBuilder(CtripDialogType type, String tag) {
            model = new CtripDialogExchangeModel(type, tag);
        }

        /** Whether back closes the dialog. */
        public CtripDialogExchangeModelBuilder setBackable(boolean backable) {
            model.backable = backable;
            return this;
        }

        /** Whether a touch outside closes the dialog. */
        public CtripDialogExchangeModelBuilder setSpaceable(boolean spaceable) {
            model.spaceable = spaceable;
            return this;
        }

        public CtripDialogExchangeModelBuilder setDialogContext(String text) {
            model.dialogContext = text;
            return this;
        }

        public CtripDialogExchangeModelBuilder setSingleText(String text) {
            model.singleText = text;
            return this;
        }

        public CtripDialogExchangeModelBuilder setSingleDialogListener(DialogListener listener) {
            model.singleDialogListener = listener;
            return this;
        }

        public CtripDialogExchangeModelBuilder setPostiveText(String text) {
            model.postiveText = text;
            return this;
        }

        public CtripDialogExchangeModelBuilder setNegativeText(String text) {
            model.negativeText = text;
            return this;
        }

        public CtripDialogExchangeModelBuilder setExcuteDialogListener(StatusListener listener) {
            model.excuteDialogListener = listener;
            return this;
        }

        public CtripDialogExchangeModel creat() {
            return model;
        }
    }
}
