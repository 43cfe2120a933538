package com.erickdevstock7.saham;

import com.example.saham.ModuleScreen;

/**
 * A lesson module whose content is not part of this app: a plain screen with its title.
 */
public class MainActivityStock7 extends ModuleScreen {
}
