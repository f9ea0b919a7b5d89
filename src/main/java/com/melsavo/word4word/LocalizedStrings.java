/*
 * Holds the game's interface text for six languages in one shared table, keyed by a language
 * prefix, an underscore and a message name, such as en_title or pl_score. Constructing
 * LocalizedStrings fills the static map, and getText joins a language code and a key the same way
 * to read one entry back. Because the map is static, every instance and every caller see the same
 * entries, and a lookup made before any instance has been built finds nothing. Several keys are
 * written twice in the constructor, and HashMap.put keeps only the later value.
 */
package com.melsavo.word4word;

import java.util.HashMap;

/**
 * Has no per-instance state: the constructor writes into the static map and getText reads from it,
 * so two instances always give the same answers.
 */
public class LocalizedStrings {

    /**
     * Shared by all instances and public, so other code can read or change entries directly; final
     * fixes only the reference, not the contents. Each key is a language code, an underscore and a
     * message name. Each value is the text to show and may contain \n line breaks, stored exactly
     * as written.
     */
    public static final HashMap<String, String> strings = new HashMap<>();

    /**
     * Fills the shared map one language block at a time: Polish, English, Dutch, French, Spanish,
     * Turkish. Building a second instance repeats every put with the same values, so the map's
     * contents end up the same however many instances are made. Within a block the order of the
     * puts matters wherever a key appears twice, because the last put of a key decides what
     * getText returns.
     */
    public LocalizedStrings() {
        // Polish block. Together with the English block, it defines the confirmation, plural-form,
        // out-of-hints and rating keys that the Dutch, French, Spanish and Turkish blocks leave
        // out.
        strings.put("pl_title", "Słowna Piramida");
        strings.put("pl_bestScore", "Rekord:");
        strings.put("pl_score", "Punkty:");
        // pl_hints is put again further down with the same word and no colon, and that later value
        // replaces this one, so getText("pl", "hints") returns "Podpowiedzi".
        strings.put("pl_hints", "Podpowiedzi:");
        strings.put("pl_gameOver", "KONIEC GRY");
        strings.put("pl_loading", "Wczytuję...");
        strings.put("pl_pause", "Pauza");
        strings.put("pl_removeAds", "Usuń reklamy");
        // pl_continue is put a second time near the end of this block with "Dalej", so this
        // question text is overwritten before the constructor returns.
        strings.put("pl_continue", "Chcesz grać dalej?");
        strings.put("pl_yes", "Tak");
        strings.put("pl_no", "Nie");
        strings.put("pl_cancel", "Anuluj");
        strings.put("pl_continue_info", "Oglądnij film aby kontynuoać.");
        strings.put("pl_settings", "USTAWIENIA");
        strings.put("pl_level", "Zadanie");
        strings.put("pl_level_locked", "Poziom zablokowany.");
        strings.put("pl_new_record", "Nowy rekord!");
        strings.put("pl_unlocked_level", "Brawo! Odblokowano następny etap!");
        // pl_great is put again below with "BRAWO!", which is the value left in the map.
        strings.put("pl_great", "Super!");
        strings.put("pl_play", "Uruchom grę");
        strings.put("pl_progress", "Postęp");
        strings.put("pl_start", "Start");
        strings.put("pl_end", "Meta");
        strings.put("pl_you_are_here", "Jesteś tutaj");
        strings.put("pl_hints_abr", "Podp.");
        strings.put("pl_hints", "Podpowiedzi");
        strings.put("pl_select_level", "Wybierz poziom");
        strings.put("pl_select_puzzle", "Wybierz zadanie");
        strings.put("pl_puzzle_nr", "Zadanie nr ");
        strings.put("pl_solved", "Rozwiązane");
        strings.put("pl_unsolved", "Nie rozwiązane");
        strings.put("pl_locked", "Zablokowany");
        strings.put("pl_unlocked", "Odblokowany");
        strings.put("pl_info", "Informacja");
        // The \n is stored as a real line break inside the value, and getText hands it back
        // unchanged, splitting the message over two lines.
        strings.put("pl_puzzle_locked", "Zagadka zablokowana.\nRozwiąż poprzednie zadania.");
        strings.put("pl_question", "Pytanie");
        strings.put("pl_free_hint", "Otrzymasz 5 podpowiedzi po oglądnięciu reklamy.");
        strings.put("pl_great", "BRAWO!");
        strings.put("pl_end_level", "Ukończyłeś poziom.");
        strings.put("pl_bonus_hints", "Otrzymujesz 3 podpowiedzi!");
        strings.put("pl_lang", "Język");
        strings.put("pl_sound", "Dźwięk");
        strings.put("pl_guessed_all", "Odgadłeś wszystkie hasła!");
        // pl_share is put twice; the later invitation text replaces this two-line question.
        strings.put("pl_share", "Podobała ci się gra?\nPodziel się grą z innymi");
        strings.put("pl_select_item", "Wybierz pakiet");
        strings.put("pl_10_hints", "10 podpowiedzi");
        strings.put("pl_25_hints", "25 podpowiedzi");
        strings.put("pl_60_hints", "60 podpowiedzi");
        strings.put("pl_bought_hints_success", "Kupiłeś dodatkowe podpowiedzi. Grajmy!");
        strings.put("pl_bought_remove_ads", "Super! Wyłączyłeś reklamy w grze.");
        strings.put("pl_share", "Zaproś innych do gry");
        strings.put("pl_change_lang", "Zmieniając język, utracisz postęp w grze.");
        strings.put("pl_end_level_warmup", "Ukończyłeś poziom treningowy.");
        strings.put("pl_hints_restore", "Przywrócono 10 podpowiedzi.");
        // Longest Polish value: four paragraphs separated by \n, including an empty line before
        // the closing wish. It is written as one literal, unlike the how-to-play texts below,
        // which are built from joined pieces.
        strings.put("pl_train_info", "Poziom treningowy.\nNa tym poziomie nauczysz się grać w Ukryte Słowa.\nMasz 10 podpowiedzi, które po ukończeniu poziomu wrócą do Ciebie.\n\nMiłej zabawy!");

        // Starts the how-to-play group: a heading, an intro, one line for each highlight colour
        // (red, green, orange) and an outro. Every language block defines all six of these keys.
        strings.put("pl_how_to_play", "INSTRUKCJA");
        // Three literals are joined with + into one value. The \n at the start of each later piece
        // keeps the sentences on separate lines.
        strings.put("pl_how_to_play_intro", "Lingo Themes, to gra słowna w której Twoim zadaniem jest odgadywanie ukrytych słów."
        +"\nWylosowane słowo zostało ukryte na tablicy. Pierwsza litera słowa jest zawsze wyświetlona. Po zatwierdzeniu, wpisane słowo pojawi się na tablicy."
        +"\nKażda litera podświetli się na określony kolor:");
        strings.put("pl_how_to_play_red", "Czerwony, litera nie występuje w zgadywanym słowie;");
        strings.put("pl_how_to_play_green", "Zielony, litera znajduje się w haśle i jest w prawidłowym miejscu;");
        strings.put("pl_how_to_play_orange", "Pomarańczowy, litera znajduje się w odgadywanym wyrazie, ale nie jest w odpowiednim miejscu.");
        // Begins with a line break, as do the English, Dutch and Spanish outros; the French and
        // Turkish outros start directly with their heading.
        strings.put("pl_how_to_play_outro", "\nUwagi:"
                +"\n- Nie ma limitu czasu i prób odgadnięcia na poszczególne słowo."
                +"\n- Po ukończeniu poziomu (odgadnięciu wszystkich wyrazów) otrzymujesz bonus: 3 podpowiedzi."
                +"\n- Słowa mogą zawierać polskie znaki.\n\nŻyczymy wielu ułożonych słów!");


        // Second put of pl_continue. This is the value kept, so getText("pl", "continue") returns
        // "Dalej".
        strings.put("pl_continue", "Dalej");

        strings.put("pl_q_end_game", "Zakończyć rozgrywkę?");
        strings.put("pl_q_quit_game", "Zamknąć aplikację?");
        // Holds the literal tokens $1 and $2, which getText returns untouched; the English
        // counterpart has only $1, followed by a fixed word.
        strings.put("pl_solved_by", "Rozwiązane przez $1 $2.");
        // Three forms of the same Polish noun under separate keys. In English, osob and osoby both
        // map to "players" and osobe maps to "player".
        strings.put("pl_osob", "osób");
        strings.put("pl_osoby", "osoby");
        strings.put("pl_osobe", "osobę");
        // There are two variants of the out-of-hints message: this one points to both an ad and
        // the shop, and the no_ads key points only to the shop. The caller chooses between them by
        // key.
        strings.put("pl_no_more_hints", "Nie masz już podpowiedzi!\nOglądnij reklamę lub odwiedź sklep aby uzyskać dodatkowe podpowiedzi.");
        strings.put("pl_no_more_hints_no_ads", "Nie masz już podpowiedzi!\nOdwiedź sklep aby uzyskać dodatkowe podpowiedzi.");

        // The rating prompt keys exist only for pl and en, so getText("nl", "rate_title") and the
        // same lookup for fr, es or tr return null.
        strings.put("pl_rate_title", "Prośba o opinię");
        strings.put("pl_rate_text", "Witaj!\nCzy chciałbyś ocenić grę w sklepie Google Play?");
        strings.put("pl_rate_never", "Nie");






        // English block, with the same message names as the Polish block. For example,
        // getText("en", "title") reads en_title and returns "Word Pyramid".
        strings.put("en_title", "Word Pyramid");
        strings.put("en_bestScore", "Record:");
        strings.put("en_score", "Score:");
        strings.put("en_hints", "Hints:");
        strings.put("en_gameOver", "GAME OVER");
        strings.put("en_loading", "Loading...");
        strings.put("en_pause", "Pause");
        strings.put("en_removeAds", "Remove ads");
        // en_continue is put again below with "Continue", which replaces this question form.
        strings.put("en_continue", "Continue?");
        strings.put("en_yes", "Yes");
        strings.put("en_no", "No");
        strings.put("en_cancel", "Cancel");
        strings.put("en_continue_info", "Watch movie to continue.");
        strings.put("en_settings", "SETTINGS");
        strings.put("en_level", "Puzzle");
        strings.put("en_level_locked", "Level locked.");
        strings.put("en_new_record", "New record!");
        strings.put("en_unlocked_level", "Great! Next level unlocked!");
        // en_great is overwritten a few lines down by "GREAT!", the value getText returns.
        strings.put("en_great", "Great!");
        strings.put("en_play", "Play");;
        strings.put("en_progress", "Progress");
        strings.put("en_start", "Start");;
        // The value here is the same word as in the Polish block, not an English translation, and
        // it is what getText("en", "end") returns.
        strings.put("en_end", "Meta");
        strings.put("en_you_are_here", "You are here");
        strings.put("en_hints_abr", "Hints");
        strings.put("en_hints", "Hints");
        strings.put("en_select_level", "Select level");
        strings.put("en_select_puzzle", "Select puzzle");
        strings.put("en_puzzle_nr", "Puzzle no");
        strings.put("en_solved", "Solved");
        strings.put("en_unsolved", "Not solved");
        strings.put("en_locked", "Locked");
        strings.put("en_unlocked", "Unlocked");
        strings.put("en_info", "Information");
        strings.put("en_puzzle_locked", "Puzzle locked.\nSolve previous puzzle to unlock.");
        strings.put("en_question", "Question");
        strings.put("en_free_hint", "To get a free hints, watch the video.");
        strings.put("en_great", "GREAT!");
        strings.put("en_end_level", "Level completed.");
        strings.put("en_bonus_hints", "You get 3 hints!");
        strings.put("en_lang", "Language");
        strings.put("en_sound", "Sound");
        strings.put("en_guessed_all", "You solved all the puzzles!");
        // en_share is put twice; the later invitation text is the one kept.
        strings.put("en_share", "Did you like the game?\nShare the game with others");
        strings.put("en_select_item", "Select item");
        strings.put("en_10_hints", "10 hints");
        strings.put("en_25_hints", "25 hints");
        strings.put("en_60_hints", "60 hints");
        strings.put("en_bought_hints_success", "Cool! You bought the hints. Let's play.");
        strings.put("en_share", "Invite others to Word Pyramid");
        strings.put("en_change_lang", "By changing the language, you will lose progress in the game.");
        strings.put("en_end_level_warmup", "You have completed the training level.");
        strings.put("en_hints_restore", "Restored 10 hints.");
        // Like its Polish counterpart, this text uses \n breaks, with a blank line before the
        // closing line.
        strings.put("en_train_info","Training level.\nHere you will learn how to play Hidden Words.\nYou have 10 hints that will return to you after completing the level.\n\nHave fun!");


        strings.put("en_how_to_play", "HOW TO PLAY");
        // The intro is split into two joined literals; the \n at the start of the second piece
        // separates the theme description from the rules paragraph.
        strings.put("en_how_to_play_intro", "Lingo Themes is a variation of well known gameshow game. This time, you must guess themed words eg. food, animals, countries, music, movies etc.."
                +"\nThe main objective is to guess the word. As in original gameshow, the first letter of the guessed word is displayed on the board. The word entered will appear on the board. Each letter will highlight the specific color:");
        strings.put("en_how_to_play_red", "Red, the letter doesn't exists in the word;");
        strings.put("en_how_to_play_green", "Green, word contains the letter and is in the correct position;");
        strings.put("en_how_to_play_orange", "Orange, word contains the letter, but not in correct position;");
        strings.put("en_how_to_play_outro", "\nNotes:"
                +"\n- Unlike the original Lingo game, there is no limit to the number of attempts to guess a word."
                +"\n- After completing the level (guessing all words on a given level) you get 3 hints."
                +"\n- In Lingo Themes, you have no time limit to guess the word."
                +"\n\nHave fun!");


        // Final put of en_continue, so getText("en", "continue") returns "Continue".
        strings.put("en_continue", "Continue");

        strings.put("en_q_end_game", "End current game?");
        strings.put("en_q_quit_game", "Quit the game?");
        // Has a single $1 token, while the Polish version has $1 and $2, so the two languages
        // place their numbers differently in the same message.
        strings.put("en_solved_by", "Solved by $1 players.");
        strings.put("en_osob", "players");
        strings.put("en_osoby", "players");
        strings.put("en_osobe", "player");
        // English pair of out-of-hints texts, mirroring the Polish split between the ad-and-shop
        // variant and the shop-only no_ads variant.
        strings.put("en_no_more_hints", "You don't have a hint!\nWatch the ad or visit the shop to get extra hints.");
        strings.put("en_no_more_hints_no_ads", "You don't have a hint!\nVisit the shop to get extra hints.");

        // Last English rating keys; nothing after this block defines rate_title, rate_text or
        // rate_never for any other language.
        strings.put("en_rate_title", "Request for review");
        strings.put("en_rate_text", "Hi!\nWould you like to rate the game on the Google Play Store?");
        strings.put("en_rate_never", "No");




        // Dutch block. It defines fewer keys than pl and en: after the how-to-play group and
        // continue it stops, so keys such as q_end_game, solved_by, the plural forms and
        // no_more_hints return null for "nl".
        strings.put("nl_title", "HIDDEN WORDS");
        strings.put("nl_bestScore", "Record:");
        strings.put("nl_score", "Score:");
        strings.put("nl_hints", "Hints:");
        strings.put("nl_gameOver", "GAME OVER");
        strings.put("nl_loading", "Loading...");
        strings.put("nl_pause", "Pause");
        strings.put("nl_removeAds", "Remove ads");
        // nl_continue is put again at the end of this block with "Doorgaan met", which replaces
        // this value with its question mark.
        strings.put("nl_continue", "Doorgaan met?");
        strings.put("nl_yes", "Ja");
        strings.put("nl_no", "Nee");
        strings.put("nl_cancel", "Annuleer");
        strings.put("nl_continue_info", "Bekijk film om verder te gaan.");
        strings.put("nl_settings", "SETTINGS");
        strings.put("nl_level", "Level");
        strings.put("nl_level_locked", "Level vergrendeld.");
        strings.put("nl_new_record", "New record!");
        strings.put("nl_unlocked_level", "Great! Volgend niveau ontgrendeld!");
        // nl_great is put again below with "GREAT!", which is the value kept.
        strings.put("nl_great", "Great!");
        strings.put("nl_play", "Start");
        strings.put("nl_progress", "Vooruitgang");
        strings.put("nl_start", "Start");
        strings.put("nl_end", "Meta");
        strings.put("nl_you_are_here", "You are here");
        strings.put("nl_hints_abr", "Hints");
        strings.put("nl_hints", "Hints");
        strings.put("nl_select_level", "Kies een niveau");
        strings.put("nl_select_puzzle", "Selecteer een puzzel");
        strings.put("nl_puzzle_nr", "Puzzel no");
        strings.put("nl_solved", "Opgelost");
        strings.put("nl_unsolved", "Niet opgelost");
        strings.put("nl_locked", "Op slot");
        strings.put("nl_unlocked", "Unlocked");
        strings.put("nl_info", "Informatie");
        strings.put("nl_puzzle_locked", "Puzzel vergrendeld.\nLos de vorige puzzel op om te ontgrendelen.");
        strings.put("nl_question", "Vraag");
        strings.put("nl_free_hint", "Bekijk de video om een gratis hint te krijgen.");
        strings.put("nl_great", "GREAT!");
        strings.put("nl_end_level", "Niveau voltooid.");
        strings.put("nl_bonus_hints", "Je krijgt 3 hints!");
        strings.put("nl_lang", "Taal");
        strings.put("nl_sound", "Geluid");
        strings.put("nl_guessed_all", "Je hebt alle puzzels opgelost!");
        // nl_share is put twice; the later invitation line replaces this question.
        strings.put("nl_share", "Vond je het spel leuk?\nDeel het spel met anderen");
        strings.put("nl_select_item", "Selecteer item");
        strings.put("nl_10_hints", "10 hints");
        strings.put("nl_25_hints", "25 hints");
        strings.put("nl_60_hints", "60 hints");
        strings.put("nl_bought_hints_success", "Great! Je hebt de hints gekocht. Laten we gaan spelen.");
        strings.put("nl_share", "Nodig anderen uit om Hidden Words");
        strings.put("nl_change_lang", "Door het veranderen van de taal, zul je vooruitgang in het spel te verliezen.");
        strings.put("nl_end_level_warmup", "Je hebt het trainingsniveau voltooid.");
        strings.put("nl_hints_restore", "Gerestaureerd 10 hints.");
        // Unlike the Polish and English training texts, this value has no \n breaks, so it is
        // stored as one unbroken paragraph. The French and Spanish versions are the same.
        strings.put("nl_train_info","Trainingsniveau. Hier leert u hoe u Lingo Themes kunt spelen. Je hebt 10 hints die naar je terugkeren na het voltooien van het level.Veel plezier!");


        strings.put("nl_how_to_play", "HOE TE SPELEN");
        strings.put("nl_how_to_play_intro", "Lingo Themes is een variatie op bekende gameshow-games. Deze keer moet je thema-woorden raden, bijvoorbeeld: eten, dieren, landen, muziek, films etc.."
                +"\nDe belangrijkste doelstelling is om het woord te raden. Net als in de originele spelshow, wordt de eerste letter van het geraden woord weergegeven op het bord. Het ingevoerde woord verschijnt op het bord. Elke letter zal de specifieke kleur markeren:");
        strings.put("nl_how_to_play_red", "Rood, de letter bestaat niet in het woord;");
        strings.put("nl_how_to_play_green", "Groen, woord bevat de letter en bevindt zich in de juiste positie;");
        strings.put("nl_how_to_play_orange", "Oranje, woord bevat de letter, maar niet in de juiste positie;");
        // Begins with \n, like the English outro; its four joined pieces each start a new line.
        strings.put("nl_how_to_play_outro", "\nOpmerkingen:"
                +"\n- In tegenstelling tot het originele Lingo-spel, is er geen limiet aan het aantal pogingen om een woord te raden."
                +"\n- Na het voltooien van het niveau (het raden van alle woorden op een bepaald niveau) krijg je 3 hints."
                +"\n- In Lingo Thema's, heb je geen tijd limiet aan het woord te raden."
                +"\n\nVeel plezier!");
        // Second put of nl_continue and the one getText returns.
        strings.put("nl_continue", "Doorgaan met");

        // French block, covering the same key set as the Dutch block, so the pl- and en-only keys
        // return null for "fr". Several values here are English text.
        strings.put("fr_title", "HIDDEN WORDS");
        strings.put("fr_bestScore", "Record:");
        strings.put("fr_score", "Score:");
        strings.put("fr_hints", "Hints:");
        strings.put("fr_gameOver", "GAME OVER");
        strings.put("fr_loading", "Loading...");
        strings.put("fr_pause", "Pause");
        strings.put("fr_removeAds", "Remove ads");
        // fr_continue is replaced at the end of this block by "Continuer".
        strings.put("fr_continue", "Continue?");
        strings.put("fr_yes", "Oui");
        strings.put("fr_no", "No");
        strings.put("fr_cancel", "Annuler");
        strings.put("fr_continue_info", "Watch movie to continue.");
        strings.put("fr_settings", "PARAMÈTRES");
        strings.put("fr_level", "Niveau");
        strings.put("fr_level_locked", "Niveau verrouillé.");
        strings.put("fr_new_record", "New record!");
        strings.put("fr_unlocked_level", "Great! Next level unlocked!");
        // fr_great is put twice with the same text, so the second put leaves the value unchanged.
        strings.put("fr_great", "Génial!");
        strings.put("fr_play", "Play");;
        strings.put("fr_progress", "Progrès");
        strings.put("fr_start", "Start");;
        strings.put("fr_end", "Meta");
        strings.put("fr_you_are_here", "You are here");
        strings.put("fr_hints_abr", "Hints");
        strings.put("fr_hints", "Hints");
        strings.put("fr_select_level", "Choisir le niveau");
        strings.put("fr_select_puzzle", "Choisir un puzzle");
        strings.put("fr_puzzle_nr", "Puzzle no");
        strings.put("fr_solved", "Résolu");
        strings.put("fr_unsolved", "Pas résolu");
        strings.put("fr_locked", "Fermé à clef");
        strings.put("fr_unlocked", "Déverrouillé");
        strings.put("fr_info", "Information");
        strings.put("fr_puzzle_locked", "Puzzle verrouillé.\nRésoudre le casse-tête précédent pour déverrouiller.");
        strings.put("fr_question", "Question");
        strings.put("fr_free_hint", "Pour obtenir un gratuitement des conseils, regardez la vidéo.");
        strings.put("fr_great", "Génial!");
        strings.put("fr_end_level", "Niveau complété.");
        strings.put("fr_bonus_hints", "Vous obtenez 3 indices!");
        strings.put("fr_lang", "Language");
        strings.put("fr_sound", "Sound");
        strings.put("fr_guessed_all", "Vous avez résolu tous les puzzles!");
        // fr_share is put twice; the later invitation line is the one that remains.
        strings.put("fr_share", "Avez-vous aimé le jeu?\nPartager le jeu avec d'autres");
        strings.put("fr_select_item", "Sélectionner un article");
        strings.put("fr_10_hints", "10 hints");
        strings.put("fr_25_hints", "25 hints");
        strings.put("fr_60_hints", "60 hints");
        strings.put("fr_bought_hints_success", "Cool! Vous avez acheté les indices. Jouons.");
        strings.put("fr_share", "Inviter les autres à Hidden Words");
        strings.put("fr_change_lang", "En changeant la langue, vous perdrez des progrès dans le jeu.");
        strings.put("fr_end_level_warmup", "Vous avez terminé le niveau de formation.");
        strings.put("fr_hints_restore", "Restauré 10 indices.");
        strings.put("fr_train_info","Niveau de formation Ici, vous apprendrez à jouer à Lingo Themes. Vous avez 10 indices qui reviendront à vous après avoir terminé le niveau.Amusez-vous!");


        strings.put("fr_how_to_play", "HOW TO PLAY");
        strings.put("fr_how_to_play_intro", "Thèmes Lingo est une variante du jeu gameshow bien connu. Cette fois-ci, vous devez deviner les mots à thème, par exemple: nourriture, animaux, pays, musique, films, etc.."
                +"\nL'objectif principal est de deviner le mot. Comme dans le jeu original, la première lettre du mot deviné est affichée sur le tableau. Le mot entré apparaîtra sur le tableau. Chaque lettre mettra en évidence la couleur spécifique:");
        strings.put("fr_how_to_play_red", "Rouge, la lettre n'existe pas dans le mot;");
        strings.put("fr_how_to_play_green", "Vert, mot contient la lettre et est dans la bonne position;");
        strings.put("fr_how_to_play_orange", "Orange, mot contient la lettre, mais pas dans la bonne position;");
        // Starts with its heading and no leading \n, unlike the English, Dutch and Spanish outros.
        strings.put("fr_how_to_play_outro", "Remarques:"
                +"\n- Contrairement au jeu Lingo original, il n'y a pas de limite au nombre de tentatives de deviner un mot."
                +"\n- Après avoir terminé le niveau (devinant tous les mots sur un niveau donné), vous obtenez 3 indices."
                +"\n- Dans Lingo Themes, vous n'avez pas de limite de temps pour deviner le mot."
                +"\n\nS'amuser!");
        // Final put of fr_continue, so getText("fr", "continue") returns "Continuer".
        strings.put("fr_continue", "Continuer");




        // Spanish block, with the same keys as the Dutch and French blocks and the same missing
        // keys.
        strings.put("es_title", "HIDDEN WORDS");
        strings.put("es_bestScore", "Record:");
        strings.put("es_score", "Score:");
        strings.put("es_hints", "Hints:");
        strings.put("es_gameOver", "GAME OVER");
        strings.put("es_loading", "Loading...");
        strings.put("es_pause", "Pause");
        strings.put("es_removeAds", "Remove ads");
        // es_continue is overwritten at the end of this block by "Continuar".
        strings.put("es_continue", "Continue?");
        strings.put("es_yes", "Sí");
        strings.put("es_no", "No");
        strings.put("es_cancel", "Cancelar");
        strings.put("es_continue_info", "Watch movie to continue.");
        strings.put("es_settings", "AJUSTES");
        strings.put("es_level", "Nivel");
        strings.put("es_level_locked", "Nivel bloqueado.");
        strings.put("es_new_record", "New record!");
        strings.put("es_unlocked_level", "Great! Next level unlocked!");
        // es_great is put twice with identical text, so the later put changes nothing.
        strings.put("es_great", "¡Estupendo!");
        strings.put("es_play", "Empezar");
        strings.put("es_progress", "Progreso");
        strings.put("es_start", "Empezar");
        strings.put("es_end", "Meta");
        strings.put("es_you_are_here", "You are here");
        strings.put("es_hints_abr", "Hints");
        strings.put("es_hints", "Hints");
        strings.put("es_select_level", "Selecciona el nivel");
        strings.put("es_select_puzzle", "Seleccionar puzzle");
        strings.put("es_puzzle_nr", "Puzzle no");
        strings.put("es_solved", "Resuelto");
        strings.put("es_unsolved", "No resuelto");
        strings.put("es_locked", "Bloqueado");
        strings.put("es_unlocked", "Desbloqueado");
        strings.put("es_info", "Information");
        strings.put("es_puzzle_locked", "Puzzle bloqueado.\nResuelve el rompecabezas anterior para desbloquear.");
        strings.put("es_question", "Pregunta");
        strings.put("es_free_hint", "Para obtener un consejo gratis, mira el video.");
        strings.put("es_great", "¡Estupendo!");
        // The only end_level value that ends with a trailing \n, so getText returns a string with
        // a final line break for "es".
        strings.put("es_end_level", "Nivel completado.\n");
        strings.put("es_bonus_hints", "Se obtiene 3 consejos!");
        strings.put("es_lang", "Idioma");
        strings.put("es_sound", "Sonar");
        strings.put("es_guessed_all", "¡Has resuelto todos los rompecabezas!");
        // es_share is put twice; the shorter invitation text below replaces this question.
        strings.put("es_share", "¿Te gustó el juego?\nComparte el juego con otros");
        strings.put("es_select_item", "Seleccione un artículo");
        strings.put("es_10_hints", "10 hints");
        strings.put("es_25_hints", "25 hints");
        strings.put("es_60_hints", "60 hints");
        strings.put("es_bought_hints_success", "¡Estupendo! Usted compró los consejos. Vamos a jugar.");
        strings.put("es_share", "Invita a otros a Hidden Words");
        strings.put("es_change_lang", "Al cambiar el idioma, perderás el progreso en el juego.");
        strings.put("es_end_level_warmup", "Has completado el nivel de entrenamiento.");
        strings.put("es_hints_restore", "Restaurado 10 consejos.");
        strings.put("es_train_info","Nivel de entrenamiento. Aquí aprenderá a jugar Lingo Themes. Tiene 10 hints que le devolverán después de completar el nivel. ¡Que te diviertas!");


        strings.put("es_how_to_play", "CÓMO JUGAR");
        strings.put("es_how_to_play_intro", "Lingo Themes es una variación del conocido juego de juego. Esta vez, debes adivinar palabras temáticas, por ejemplo: comida, animales, países, música, películas, etc.."
                +"\nEl objetivo principal es adivinar la palabra. Como en el juego original, la primera letra de la palabra adivinada se muestra en el tablero. La palabra ingresada aparecerá en el tablero. Cada letra resaltará el color específico:");
        strings.put("es_how_to_play_red", "Rojo, la letra no existe en la palabra;");
        strings.put("es_how_to_play_green", "Verde, la palabra contiene la letra y está en la posición correcta;");
        strings.put("es_how_to_play_orange", "Naranja, la palabra contiene la letra, pero no en la posición correcta;");
        strings.put("es_how_to_play_outro", "\nNotas:"
                +"\n- A diferencia del juego Lingo original, no hay límite para la cantidad de intentos de adivinar una palabra."
                +"\n- Después de completar el nivel (adivinar todas las palabras en un nivel dado) obtienes 3 pistas."
                +"\n- En Lingo Themes, no tienes límite de tiempo para adivinar la palabra."
                +"\n\n¡Que te diviertas!");
        // Final put of es_continue and the value that getText("es", "continue") returns.
        strings.put("es_continue", "Continuar");




        // Turkish block, with the same key set as the Dutch, French and Spanish blocks.
        strings.put("tr_title", "HIDDEN WORDS");
        strings.put("tr_bestScore", "Record:");
        strings.put("tr_score", "Score:");
        strings.put("tr_hints", "Hints:");
        strings.put("tr_gameOver", "GAME OVER");
        strings.put("tr_loading", "Loading...");
        strings.put("tr_pause", "Pause");
        strings.put("tr_removeAds", "Remove ads");
        // tr_continue is put again at the end of this block with "Devam et", which is the value
        // kept.
        strings.put("tr_continue", "Continue?");
        strings.put("tr_yes", "Evet");
        strings.put("tr_no", "Hayır");
        strings.put("tr_cancel", "İptal");
        strings.put("tr_continue_info", "Watch movie to continue.");
        strings.put("tr_settings", "AYARLAR");
        strings.put("tr_level", "Seviye");
        strings.put("tr_level_locked", "Seviye kilitli.");
        strings.put("tr_new_record", "New record!");
        strings.put("tr_unlocked_level", "Great! Next level unlocked!");
        // tr_great is replaced below by the upper-case "HARİKA!".
        strings.put("tr_great", "Harika!");
        strings.put("tr_play", "Oyun");
        strings.put("tr_progress", "İlerleme");
        strings.put("tr_start", "Start");
        strings.put("tr_end", "Meta");
        strings.put("tr_you_are_here", "You are here");
        strings.put("tr_hints_abr", "Ipucu");
        strings.put("tr_hints", "Ipucu");
        strings.put("tr_select_level", "Seviye seç");
        strings.put("tr_select_puzzle", "Seç bulmaca");
        strings.put("tr_puzzle_nr", "Bulmaca no");
        strings.put("tr_solved", "çözülmüş");
        strings.put("tr_unsolved", "Çözülmedi");
        strings.put("tr_locked", "Kilitli");
        strings.put("tr_unlocked", "kilitsiz");
        strings.put("tr_info", "Bilgi");
        strings.put("tr_puzzle_locked", "Bulmaca kilitli.\nBu bulmacayı oynamak için, önceki bulmaca çözmelisin.");
        strings.put("tr_question", "Soru");
        strings.put("tr_free_hint", "Ücretsiz bir ipucu almak için videoyu izleyin.");
        strings.put("tr_great", "HARİKA!");
        strings.put("tr_end_level", "Seviye tamamlandı.");
        strings.put("tr_bonus_hints", "Sen 3 ipuçları olsun!");
        strings.put("tr_lang", "Dil");
        strings.put("tr_sound", "Ses");
        strings.put("tr_guessed_all", "Tüm bulmaca çözüldü!");
        // tr_share is put twice; the later invitation line replaces this question.
        strings.put("tr_share", "Oyunu beğendin mi?\nOyunu başkalarıyla paylaş");
        strings.put("tr_select_item", "Öğeyi seçin");
        strings.put("tr_10_hints", "10 hints");
        strings.put("tr_25_hints", "25 hints");
        strings.put("tr_60_hints", "60 hints");
        strings.put("tr_bought_hints_success", "Harika! Sen ipuçlarını satın aldı. Hadi oynayalım.");
        strings.put("tr_share", "Başkalarını Hidden Words davet et");
        strings.put("tr_change_lang", "Uygulamanın dilini değiştirerek oyundaki ilerlemeyi kaybedeceksiniz.");
        strings.put("tr_end_level_warmup", "Eğitim seviyesini tamamladınız.");
        strings.put("tr_hints_restore", "10 ipucu geri yüklendi.");
        // Three literals are joined with +, and each of the first two ends in \n, so the stored
        // value keeps three separate lines.
        strings.put("tr_train_info","Eğitim seviyesi. İşte Lingo Themes nasıl oynanır öğreneceksiniz.\n" +
                "Seviye tamamlandıktan sonra sana geri dönecek 10 ipucu var.\n" +
                "İyi eğlenceler!");




        strings.put("tr_how_to_play", "NASIL OYNANIR");
        strings.put("tr_how_to_play_intro", "Lingo Themes, iyi bilinen gameshow oyununun bir çeşididir. " +
                "Bu sefer kelimeleri kategorilere bölünmüş tahmin etmelisiniz: örneğin gıda, hayvan, ülke, müzik, film vb." +
                "\nAmacınız sözcüğü tahmin etmektir. Orijinal oyun gösterisinde olduğu gibi, kelimelerin ilk harfi gemide görüntülenir. " +
                "Girilen kelime tahtada görünür. Her harf belirli bir renk vurgulayacaktır:");
        strings.put("tr_how_to_play_red", "Kırmızı: kelimede mektup yok;");
        strings.put("tr_how_to_play_green", "Yeşil: sözcüğü harfi içerir ve doğru konumda olduğu;");
        strings.put("tr_how_to_play_orange", "Turuncu: kelime harfi içerir, ancak doğru konumda değildir;");
        // Like the French outro, this starts with its heading and no leading line break.
        strings.put("tr_how_to_play_outro", "Notlar:" +
                "\n- Orijinal Lingo oyunu aksine, bir kelime tahmin etmeye girişimlerinin sayısında bir sınır yoktur."
                +"\n- (belirli bir düzeyde tüm kelimeleri tahmin) seviyesini tamamladıktan sonra 3 ipuçları olsun."
                +"\n- Lingo Themes'te kelimeyi tahmin etmek için zaman sınırlaması yok."
                +"\n\nİyi eğlenceler!");
        // Last entry written by the constructor, and the kept value of tr_continue.
        strings.put("tr_continue", "Devam et");


    }

    /**
     * Builds the lookup key by joining language and key with an underscore; for example,
     * getText("en", "score") reads en_score and returns "Score:". It returns null when nothing
     * matches: for an unknown language code, for a key that language does not define, or before
     * any instance has filled the map. A null argument becomes the text null through string
     * concatenation, so it also gives a null result rather than an exception.
     */
    public String getText(String language, String key) {
        return strings.get(language + "_" + key);
    }
}
