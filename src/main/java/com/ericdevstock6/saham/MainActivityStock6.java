package com.ericdevstock6.saham;

import com.example.saham.ModuleScreen;

/**
 * A lesson module whose content is not part of this app: a plain screen with its title.
 */
public class MainActivityStock6 extends ModuleScreen {
}
