package com.erickdevstock2.saham;

import com.example.saham.ModuleScreen;

/**
 * A lesson module whose content is not part of this app: a plain screen with its title.
 */
public class MainActivityStock2 extends ModuleScreen {
}
