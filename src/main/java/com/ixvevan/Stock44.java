package com.ixvevan;

import com.example.saham.ModuleScreen;

/**
 * A lesson module whose content is not part of this app: a plain screen with its title.
 */
public class Stock44 extends ModuleScreen {
}
