// Stand-in for the option wheel picker library: show() asks for each level in a plain list
// dialog (the item's toString), then reports the chosen indexes. Cyclic scrolling does not apply.
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }

    private final Context context;
    private String title;
    private ArrayList<T> items1;
    private ArrayList<ArrayList<T>> items2;
    private ArrayList<ArrayList<ArrayList<T>>> items3;
    private OnOptionsSelectListener listener;

    public OptionsPickerView(Context context) {
        this.context = context;
    }

    public void setPicker(ArrayList<T> options1Items) {
        setPicker(options1Items, null, null, false);
    }

    /**
     * The linkage argument is ignored: the second and third lists are always read by the earlier
     * choices, as linked wheels in the library would be.
     */
    public void setPicker(ArrayList<T> options1Items, ArrayList<ArrayList<T>> options2Items,
                          ArrayList<ArrayList<ArrayList<T>>> options3Items, boolean linkage) {
        items1 = options1Items;
        items2 = options2Items;
        items3 = options3Items;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        this.listener = listener;
    }

    public void show() {
        if (items1 == null || items1.isEmpty()) {
            return;
        }
        ask(items1, new Chosen() {
            public void on(final int o1) {
                if (items2 == null || items2.get(o1).isEmpty()) {
                    done(o1, 0, 0);
                    return;
                }
                ask(items2.get(o1), new Chosen() {
                    public void on(final int o2) {
                        if (items3 == null || items3.get(o1).get(o2).isEmpty()) {
                            done(o1, o2, 0);
                            return;
                        }
                        ask(items3.get(o1).get(o2), new Chosen() {
                            public void on(int o3) {
                                done(o1, o2, o3);
                            }
                        });
                    }
                });
            }
        });
    }

    private interface Chosen {
        void on(int index);
    }

    private void ask(List<T> items, final Chosen chosen) {
        CharSequence[] names = new CharSequence[items.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = String.valueOf(items.get(i));
        }
        new AlertDialog.Builder(context).setTitle(title).setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                chosen.on(which);
            }
        }).show();
    }

    private void done(int o1, int o2, int o3) {
        if (listener != null) {
            listener.onOptionsSelect(o1, o2, o3);
        }
    }
}
