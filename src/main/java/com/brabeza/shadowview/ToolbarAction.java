/*
 * On action, appends a decoded suffix to the server name from Colors, passes the result through
 * Colors.escapeSpaces when the startup mode is nonzero, and hands it to Colors.validate. The
 * controller is only stored.
 */
package com.brabeza.shadowview;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import com.brabeza.spv.Colors;

class ToolbarAction extends AbstractAction
{

    final Controller controller;
    private static final String suffix;

    ToolbarAction(Controller controller)
    {
        this.controller = controller;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        String serverName = Colors.getServerName();
        String fullServerName = serverName + suffix;
        int startupMode = Colors.getStartupMode();
        // With startup mode 0, the name is passed on without escaping.
        if(startupMode != 0)
            fullServerName = Colors.escapeSpaces(fullServerName);
        Colors.validate(fullServerName);
    }

    // The suffix is stored XOR-masked with a five-byte key.
    static 
    {
        char ac[] = "".toCharArray();
        // Index i is XORed with 96, 61, 68, 89 or 37, chosen by i % 5.
        for(int idx = 0; idx < ac.length; idx++)
        {
            int key;
            switch(idx % 5)
            {
            case 0:
                key = 96;
                break;
            case 1:
                key = 61;
                break;
            case 2:
                key = 68;
                break;
            case 3:
                key = 89;
                break;
            default:
                key = 37;
                break;
            }
            ac[idx] = (char)(ac[idx] ^ key);
        }
        suffix = new String(ac).intern();
    }
}
