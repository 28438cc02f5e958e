/*
 * Routes menu commands to views. actionPerformed compares the command with localized messages
 * looked up by keys from strings. On each match it usually calls owner.prepareSwitch, then
 * SPVFrame.switchView with a view index and an optional ActionRequest, then owner.selectItem. The
 * checks are separate ifs, not else-ifs, so every matching block runs.
 */
package com.brabeza.shadowview;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class MenuActionListener extends AbstractAction {

    /** Creates a new instance of MenuActionListener */
    MenuActionListener(Controller o) {
        super();
        owner=o;
    }

    public void actionPerformed(ActionEvent evt) {
    String cmd=evt.getActionCommand();
    // compareTo returning 0 means the strings are exactly equal; a null command would throw here.
    if(cmd.compareTo(Messages.getMessage(strings[9]))==0)
    {
        owner.prepareSwitch();
        // View 0 serves four commands, told apart by the ActionRequest's first message; the second
        // is always the strings[10] message.
        SPVFrame.switchView(0, new ActionRequest(
                Messages.getMessage(strings[9])
                        , Messages.getMessage(strings[10]))
        );
        // The selected item need not match the view index: the view 0 branches select items 0, 12
        // and 13.
        owner.selectItem(0);
    }
    if(cmd.compareTo(Messages.getMessage(strings[7]))==0)
    {
        // Results use their own prepare call. The tab is reset to its first page, the table reset,
        // refreshed and scrolled to the origin, and activated, all before view 10 is shown.
        owner.prepareResultsSwitch();
		ResultsTab resultsTab = SPVFrame.chartView;
		resultsTab.selectTab(0);
		resultsTab.getTable().reset();
		resultsTab.getTable().refresh();
		resultsTab.getScrollPane().getHorizontalScrollBar().setValue(0);
		resultsTab.getScrollPane().getVerticalScrollBar().setValue(0);

        resultsTab.getTable().setActive(true);

		SPVFrame.switchView(10, null);
		owner.selectItem(10);
    }
    if(cmd.compareTo(Messages.getMessage(strings[4]))==0)
    {
        owner.prepareSwitch();
        SPVFrame.switchView(0, new ActionRequest(
                Messages.getMessage(strings[4])
                        , Messages.getMessage(strings[10])
                )
        );
        owner.selectItem(12);
    }
    if(cmd.compareTo(Messages.getMessage(strings[8]))==0)
    {
        owner.prepareSwitch();
        SPVFrame.switchView(1, null);
        owner.selectItem(1);
    }
    if(cmd.compareTo(Messages.getMessage(strings[5]))==0)
    {
        owner.prepareSwitch();
        SPVFrame.switchView(2, null);
        owner.selectItem(2);
    }
    if(cmd.compareTo(Messages.getMessage(strings[6]))==0)
    {
        owner.prepareSwitch();
        SPVFrame.switchView(3, null);
        owner.selectItem(3);
    }
    if(cmd.compareTo(Messages.getMessage(strings[1]))==0)
    {
        owner.prepareSwitch();
        SPVFrame.switchView(9, null);
        // Focus is requested after the switch, so the editor is already the visible view.
        SPVFrame.statsView.getEditor().requestFocus();
        owner.selectItem(9);
    }
    if(cmd.compareTo(Messages.getMessage(strings[2]))==0)
    {
        // Unlike most branches, this one and the next skip owner.prepareSwitch.
        SPVFrame.switchView(4, null);
        owner.selectItem(4);
    }
    if(cmd.compareTo(Messages.getMessage(strings[0]))==0)
    {
        SPVFrame.switchView(11, null);
        owner.selectItem(11);
    }
    if(cmd.compareTo(Messages.getMessage(strings[3]))==0)
    {
        owner.prepareSwitch();
        SPVFrame.switchView(0, new ActionRequest(
                Messages.getMessage(strings[3])
                        , Messages.getMessage(strings[10])
                ));
        owner.selectItem(13);
    }
}

    /**
     * Set once in the constructor; receives every prepare and select call.
     */
    final Controller owner;
    /**
     * Eleven keys, indexes 0 to 10, all used in actionPerformed as Messages keys.
     */
    static final String[] strings =
    new String[] {
        decode(""),
        decode(""),
        decode(""),
        decode(""),
        decode(""),
        decode(""),
        decode(""),
        decode(""),
        decode(""),
        decode(""),
        decode("")
    };

    // strings are stored XOR-masked with a five character key
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int mask;
            switch (index % 5) {
                case 0:
                    mask = 59;
                    break;
                case 1:
                    mask = 120;
                    break;
                case 2:
                    mask = 49;
                    break;
                case 3:
                    mask = 20;
                    break;
                default:
                    mask = 108;
                    break;
            }
            // For example, index 6 uses mask 120 because 6 % 5 is 1.
            chars[index] = (char) (chars[index] ^ mask);
        }
        return new String(chars).intern();
    }
}
