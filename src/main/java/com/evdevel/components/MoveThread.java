/*
 * A background loop that animates GetGold effects. It starts itself in the constructor, and about
 * every 100 ms it moves each entry of gameScene.showGetGolds and removes those whose alpha has
 * reached zero. setFlag(false) ends the loop after the current pass.
 */
package com.evdevel.components;

import java.util.ArrayList;
import java.util.List;

public class MoveThread extends Thread {
    private volatile boolean flag;
    private List<GetGold> delGetGold = new ArrayList<GetGold>();
    private GameScene gameScene;
    public MoveThread(GameScene gameScene) {
        this.gameScene = gameScene;
        setFlag(true);
        start();
    }

    @Override
    public void run() {
        while (flag) {
            for(GetGold getGold : gameScene.showGetGolds){
                getGold.move();
                if(getGold.getAlpha() <=0 ){
                    // Faded entries are collected and removed after the loop, so the list is not
                    // changed while it is being iterated.
                    delGetGold.add(getGold);
                }
            }
            gameScene.showGetGolds.removeAll(delGetGold);
            delGetGold.clear();
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
    public boolean isFlag() {
        return flag;
    }
    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
