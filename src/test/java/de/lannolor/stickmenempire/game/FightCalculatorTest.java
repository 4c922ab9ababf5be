/*
 * Checks FightCalculator on all 25 attacker-defender pairs of five kinds, expecting canKill and
 * calculateResult both to be true exactly for the listed pairs.
 */
package de.lannolor.stickmenempire.game;

import static org.junit.Assert.assertEquals;

import de.lannolor.stickmenempire.game.gameobjects.Calvary;
import de.lannolor.stickmenempire.game.gameobjects.Catapult;
import de.lannolor.stickmenempire.game.gameobjects.Farm;
import de.lannolor.stickmenempire.game.gameobjects.GameObject;
import de.lannolor.stickmenempire.game.gameobjects.Knight;
import de.lannolor.stickmenempire.game.gameobjects.Tower;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

public class FightCalculatorTest {

    @Test
    public void onlyTheListedPairsWin() {
        // Pairs read "Attacker-Defender" by simple class name. Farm and Tower never come first, so
        // they win no attack, and Knight against Tower must give false.
        List<String> wins = Arrays.asList("Knight-Knight", "Knight-Calvary", "Knight-Catapult", "Knight-Farm",
                "Calvary-Catapult", "Calvary-Farm", "Catapult-Tower", "Catapult-Farm");
        GameObject[] all = {new Knight(), new Calvary(), new Catapult(), new Farm(), new Tower()};
        FightCalculator fightCalculator = new FightCalculator();
        for (GameObject attacker : all) {
            for (GameObject defender : all) {
                String pair = attacker.getClass().getSimpleName() + "-" + defender.getClass().getSimpleName();
                // Using the pair name as the message shows which combination failed.
                assertEquals(pair, wins.contains(pair), fightCalculator.canKill(attacker, defender));
                assertEquals(pair, wins.contains(pair), fightCalculator.calculateResult(attacker, defender));
            }
        }
    }
}
