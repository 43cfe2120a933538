package com.erickdevstock3.saham;

import com.example.saham.ModuleScreen;

/**
 * A lesson module whose content is not part of this app: a plain screen with its title.
 */
public class MainActivityStock3 extends ModuleScreen {
}
